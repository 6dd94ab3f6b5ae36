package com.weldetra.android.prime.utils;

import android.app.Activity;
import android.net.Uri;

import com.weldetra.android.ratchet.customtabs.CustomTabActivityHelper;

/** Opens a web page inside the app: a Custom Tab, or the app's web view when no browser has them. */
public final class WebPageUtil {
  private WebPageUtil() {
  }

  public static void openWebPage(Activity activity, Uri uri, String title) {
    CustomTabActivityHelper.openCustomTab(activity, uri, title);
  }

  public static void openWebPage(Activity activity, String url, String title) {
    openWebPage(activity, Uri.parse(url), title);
  }
}
