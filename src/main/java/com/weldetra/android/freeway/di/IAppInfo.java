package com.weldetra.android.freeway.di;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.baby.data.UserExtend;

import java.util.HashMap;

/** What the React Native part (freeway) needs to know about, and ask of, the host app. */
public interface IAppInfo {
  boolean isEnabled();

  String getAppsFlyerUid();

  String getAppId();

  void trackEvent(String event, HashMap<String, Object> params);

  void setOnboardingInfo(ReadableMap params);

  WritableMap getOnboardingInfo();

  String getUserIdText();

  UserExtend getUserExtend();

  String getAuthToken();

  String getUserToken();

  String getDeviceId();

  String getDeviceModel();

  int getNotificationStatus();

  void onStart();

  void onResumeApp();

  void onPause();

  void onStop();

  void onRefresh();

  void onFinish();

  void onBackground();

  void onLogout();

  void onSettingsChanged();

  void onReactActivityCreated();

  void onReactError(Exception throwable);

  void logException(Exception e);

  String getPackageName();

  boolean hasPremiumLook();

  ReactPackage[] getReactPackages();

  void openSideBarItem(String navItemId);

  void closeSideBarItem(String navItemId);

  void toggleSideBarItem(String navItemId);

  boolean isSideBarOpen();

  void openInbox();

  Intent getAdFreeIntent(String utmSource);

  Intent createHideAdIntent(String placementId);

  /** Name of the JS bundle the app runs and updates. */
  String getBundleName();

  String getJSMainModulePath();

  boolean isDebug();

  boolean usePackager();

  /** Version of the JS bundle in use, sent to the server with each request. */
  String getRnVersion(Context context);
}
