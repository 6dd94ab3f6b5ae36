package com.weldetra.android.baby.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.weldetra.android.prima.PrimaIntentUtils;

/** Pending intents for notifications and the Play Store links of the app. */
public final class IntentUtils {
  private IntentUtils() {
  }

  /** An activity pending intent; immutable, as Android 12 and later require a mutability flag. */
  public static PendingIntent getPendingIntent(Context context, int requestCode, Intent intent,
      int flags) {
    return PendingIntent.getActivity(context, requestCode, intent,
        flags | PendingIntent.FLAG_IMMUTABLE);
  }

  public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent,
      int flags) {
    return getPendingIntent(context, requestCode, intent, flags);
  }

  public static PendingIntent createActivityPendingIntent(Context context, int requestCode,
      Intent intent, int flags) {
    return getPendingIntent(context, requestCode, intent, flags);
  }

  /** The stack's pending intent, replacing the extras of an earlier one with the same code. */
  public static PendingIntent getStackPendingIntent(TaskStackBuilder stackBuilder,
      int requestCode) {
    return stackBuilder.getPendingIntent(requestCode,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  public static PendingIntent createStackPendingIntent(TaskStackBuilder stackBuilder,
      int requestCode) {
    return getStackPendingIntent(stackBuilder, requestCode);
  }

  public static PendingIntent createContentIntent(TaskStackBuilder stackBuilder, int requestCode) {
    return getStackPendingIntent(stackBuilder, requestCode);
  }

  /** Opens the Play Store page of the given app. */
  public static void openAppInStore(Activity activity, String packageName) {
    PrimaIntentUtils.openPlayStore(activity, packageName);
  }

  public static void openStoreListing(Activity activity, String packageName) {
    openAppInStore(activity, packageName);
  }

  /** Opens this app's own Play Store page, where the user can rate it. */
  public static void openAppStorePage(Activity activity) {
    openAppInStore(activity, activity.getPackageName());
  }

  public static void rateApp(Activity activity) {
    openAppStorePage(activity);
  }

  public static void openRateApp(Activity activity) {
    openAppStorePage(activity);
  }

  public static void launchIntent(Activity activity) {
    openAppStorePage(activity);
  }

  /** Starts the app again from its launcher activity, which leads into onboarding. */
  public static void sendOpenOnboardIntent(Context context) {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (intent != null) {
      context.startActivity(intent);
    }
  }
}
