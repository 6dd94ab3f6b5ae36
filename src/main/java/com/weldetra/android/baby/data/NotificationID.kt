/*
 * Keeps a fixed table of two notification channels and creates a channel from it on demand. It
 * also hands out stable integer notification ids per string key, held in process memory, so the
 * numbering restarts when the process does.
 */
package com.weldetra.android.baby.data

import android.app.NotificationManager
import android.os.Build
import timber.log.Timber

object NotificationID {
  private val uniqueIds = mutableMapOf<String, Int>()
  private var nextId = 1

  private val channels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    mapOf(
      "Baby" to NtfChannel("Baby", "Baby", NotificationManager.IMPORTANCE_HIGH, true),
      "Baby Log" to NtfChannel("Baby Log", "Baby log timer",
        NotificationManager.IMPORTANCE_LOW, false)
    )
  } else {
    mapOf(
      "Baby" to NtfChannel("Baby", "Baby", NotificationManager.IMPORTANCE_HIGH, true),
      "Baby Log" to NtfChannel("Baby Log", "Baby log timer", NotificationManager.IMPORTANCE_LOW, false)
    )
  }

  fun ensureChannel(notificationManager: NotificationManager, channelId: String) {
    // An unknown channel id throws IllegalStateException before the SDK check, so it fails even on
    // versions without channels.
    val ntfChannel = channels[channelId] ?: error("Cannot find description for channel id: $channelId")
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

      // Creates the channel only if it does not exist yet, so later edits to the table do not
      // reach a channel that is already registered.
      if (notificationManager.getNotificationChannel(ntfChannel.id) == null) {
        NotificationChannelOutline.beforeCreateChannel()
        val channel = android.app.NotificationChannel(
          ntfChannel.id, ntfChannel.desc, ntfChannel.importance
        )
        NotificationChannelSettings.hideBadge(channel)
        channel.enableVibration(ntfChannel.enableVibration)
        notificationManager.createNotificationChannel(channel)
      }
    }
  }

  /**
   * Repeated calls with the same key return the same id. Keys get 1001, 1002 and so on in order of
   * first request.
   */
  fun getUniqueId(key: String): Int {
    return uniqueIds.getOrPut(key) {
      val id = nextId + 1000
      nextId++
      id
    }.also { Timber.d("NotificationID.getUniqueId: key is $key, id is $it") }
  }

  data class NtfChannel(val id: String, val desc: String, val importance: Int,
                        val enableVibration: Boolean)
}
