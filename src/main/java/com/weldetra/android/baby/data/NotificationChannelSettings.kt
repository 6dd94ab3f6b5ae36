package com.weldetra.android.baby.data

import android.app.NotificationChannel

/**
 * The app's notification channel setting (NotificationID.ensureChannel): the app's channels show
 * no badge.
 */
object NotificationChannelSettings {
  @JvmStatic
  fun hideBadge(channel: NotificationChannel) {
    channel.setShowBadge(false)
  }
}
