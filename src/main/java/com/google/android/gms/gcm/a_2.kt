package com.google.android.gms.gcm

import android.app.NotificationChannel

/**
 * Not a Play services class: the app's notification channel setting that the minifier placed under
 * this name (NotificationID.ensureChannel): the app's channels show no badge.
 */
object a_2 {
  @JvmStatic
  fun u(channel: NotificationChannel) {
    channel.setShowBadge(false)
  }
}
