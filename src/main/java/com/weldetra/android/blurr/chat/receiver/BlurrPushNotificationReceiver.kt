package com.weldetra.android.blurr.chat.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.AndroidInjection
import javax.inject.Inject
import javax.inject.Provider

/** The chat's push broadcast: it clears the chat's push notification. */
class BlurrPushNotificationReceiver : BroadcastReceiver() {
  @Inject
  lateinit var notifications: Provider<Notifications>

  override fun onReceive(context: Context, intent: Intent) {
    AndroidInjection.inject(this, context)
    notifications.get().notificationManager.cancel("blurr_push_notif_tag", 1)
  }

  /** Holds the system notification manager the chat's push notifications go through. */
  class Notifications @Inject constructor(context: Context) {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  }
}
