/*
 * Helpers around the POST_NOTIFICATIONS runtime permission, which exists only from API 33. The
 * JvmName sets the class name that Java callers see. requestNotificationPermission reports whether
 * it actually asked, so a caller such as NotificationSwitchCompat can fall back to
 * openNotificationSettings.
 */
@file:JvmName("PermissionUtilKt")

package com.weldetra.android.prime.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import timber.log.Timber

fun isNotificationPermissionSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/**
 * Request notification permission show dialog
 *
 * @param forceToShowDialog if true, request the permission even when no rationale should be shown
 * @return true if dialog is shown
 */
fun requestNotificationPermission(activity: Activity, forceToShowDialog: Boolean): Boolean {
  if (!isNotificationPermissionSupported()) {
    Timber.d("notification check, version < 33")
    return false
  }

  var isDialogShow = false
  val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

  // This is false before the first request and also after a lasting denial, so without
  // forceToShowDialog a user who has never been asked gets no dialog.
  val shouldShowDialogAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
  // For example, not granted with force false and rationale true asks and returns true; an already
  // granted permission returns false whatever the flags.
  if (!granted && (forceToShowDialog || shouldShowDialogAgain)) {
    Timber.d("notification check, show dialog")
    // The user's answer arrives in onRequestPermissionsResult under this request code.
    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 7001)
    isDialogShow = true
  } else {
    Timber.d("notification check, no show dialog, granted: $granted, should show: $shouldShowDialogAgain")
  }
  return isDialogShow
}

fun hasNotificationPermission(context: Context, defaultResult: Boolean): Boolean =
  if (isNotificationPermissionSupported()) {
    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
  } else {
    // Below API 33 there is no runtime permission to check, so the caller's default is returned
    // unchanged.
    defaultResult
  }

fun openNotificationSettings(activity: Activity) {
  var intent = Intent()
  // This is Settings.ACTION_APP_NOTIFICATION_SETTINGS, and the package is passed under both the
  // "app_package" key and the EXTRA_APP_PACKAGE key.
  intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  intent.putExtra("app_package", activity.packageName);
  intent.putExtra("app_uid", activity.applicationInfo.uid);
  intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName);
  // The return from settings arrives in onActivityResult under this request code.
  activity.startActivityForResult(intent, 7000)
}
