// Stand-in for React Native's PixelUtil. a(dp) is the name the callers use for toPixelFromDIP.
package com.facebook.react.uimanager;

import android.content.res.Resources;

public class PixelUtil {
  public static float a(float value) {
    return value * Resources.getSystem().getDisplayMetrics().density;
  }
}
