package com.weldetra.android.baby.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Identifies the device in logs, request headers and crash reports. */
public final class DeviceUtil {
  private DeviceUtil() {
  }

  /** The Android ID of this device, or "" when the system has none. */
  public static String getDeviceId(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }

  /** Maker and model, e.g. "Google Pixel 7". */
  public static String getDeviceModel() {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }
}
