package com.weldetra.android.baby.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether another app of the family is installed, for the cross-promotion cards. */
public final class AppInstallUtil {
  private AppInstallUtil() {
  }

  public static boolean isInstalled(Context context, String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
