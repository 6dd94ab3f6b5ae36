// Stand-in for React Native's UiThreadUtil: the main-thread check.
package com.facebook.react.bridge;

import android.os.Looper;

public class UiThreadUtil {
  public static void assertOnUiThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new AssertionError("Expected to run on UI thread!");
    }
  }
}
