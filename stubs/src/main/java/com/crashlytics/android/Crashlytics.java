// Stand-in for Fabric Crashlytics' Crashlytics (com.crashlytics.sdk.android is not served): what it
// would report goes to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
  private static final String TAG = "Crashlytics";

  public static void logException(Throwable throwable) {
    Log.e(TAG, "logException", throwable);
  }
}
