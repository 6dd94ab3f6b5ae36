package com.weldetra.android.trion.utils

import android.content.Context
import android.content.Intent

/**
 * Sets the number shown on the app's launcher icon, through the badge broadcast that Samsung's
 * TouchWiz launcher (and launchers that copy it) listen to. Other launchers ignore it.
 */
object TouchwizUtil {
  @JvmStatic
  fun setBadge(count: Int, context: Context) {
    val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
      ?.component ?: return
    context.sendBroadcast(Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
      putExtra("badge_count", count)
      putExtra("badge_count_package_name", launcher.packageName)
      putExtra("badge_count_class_name", launcher.className)
    })
  }

  @JvmStatic
  fun setBadgeCount(count: Int, context: Context) = setBadge(count, context)

  @JvmStatic
  fun setup(context: Context, count: Int) = setBadge(count, context)
}
