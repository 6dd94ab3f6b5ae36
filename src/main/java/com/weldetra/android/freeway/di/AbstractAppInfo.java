package com.weldetra.android.freeway.di;

import android.content.Context;
import android.content.Intent;

import com.weldetra.android.freeway.bundle.BundleUtils;
import com.weldetra.log.Blaster;

/**
 * The parts of IAppInfo that are the same for every app: the "noah" bundle, run without the
 * packager or developer support.
 */
public abstract class AbstractAppInfo implements IAppInfo {

  @Override public String getUserToken() {
    return getAuthToken();
  }

  @Override public Intent createHideAdIntent(String placementId) {
    return getAdFreeIntent(placementId);
  }

  @Override public void onReactActivityCreated() {
  }

  @Override public void logException(Exception e) {
    Blaster.logError(e);
  }

  @Override public String getBundleName() {
    return "noah";
  }

  @Override public String getJSMainModulePath() {
    return "noah";
  }

  @Override public boolean isDebug() {
    return false;
  }

  @Override public boolean usePackager() {
    return false;
  }

  @Override public String getRnVersion(Context context) {
    return String.valueOf(BundleUtils.resolveBundle(context, getBundleName(), true).second.version);
  }
}
