package com.weldetra.android.prime.utils

import android.app.ActivityManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The app's notification main switch: notifications enabled for the app in the system settings and,
 * from API 33, the POST_NOTIFICATIONS permission granted (below 33 the permission part is
 * [defaultResult]).
 */
fun Context.isNotificationMainSwitchOn(defaultResult: Boolean): Boolean =
  NotificationManagerCompat.from(this).areNotificationsEnabled() && hasNotificationPermission(this, defaultResult)

/**
 * True when the device runs in a test harness.
 */
fun isTestMode(): Boolean = ActivityManager.isRunningInTestHarness()
