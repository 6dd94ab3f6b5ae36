package com.weldetra.android.baby.data

/**
 * The API-level outline the minifier left before a notification channel is built
 * (NotificationID.ensureChannel, which already runs only from Android O on). It has nothing
 * left to do.
 */
object NotificationChannelOutline {
  @JvmStatic
  fun beforeCreateChannel() {
  }
}
