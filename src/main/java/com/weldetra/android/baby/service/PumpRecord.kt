/*
 * Drives the notification for a single pump timer whose start and end are stored in preferences
 * under fixed keys, in seconds, and not per baby. Each refresh computes the elapsed time. After 90
 * minutes it marks the record expired, writes the end time, and posts TimerStateChangedEvent. An
 * expired timer shows the full cap and gains edit and discard buttons; before that, the
 * notification has no actions. The only action handled is discard, which zeroes both keys and asks
 * TimerService to dismiss the notification.
 */
package com.weldetra.android.baby.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.trion.base.Train

internal class PumpRecord(ntfId: Int, babyId: Long) : RecordItem(ntfId, babyId) {

  /**
   * The builder is reused across refreshes, so actions added once stay on it.
   */
  private var builder: NotificationCompat.Builder? = null

  private fun createBuilder(context: Context): NotificationCompat.Builder {
    val navigationIntent = NewHomeActivity.createIntent(context)
    val taskStackBuilder = TaskStackBuilder.create(context)
      .addNextIntent(navigationIntent)
      .addNextIntentWithParentStack(
        PumpLogActivity.createNormalIntent(
          context,
          "notification"
        )
      )

    // The channel is set after construction through setChannelId instead of the constructor.
    return NotificationCompat.Builder(context)
      .setChannelId("Baby Log")
      .setOnlyAlertOnce(true)
      .setSmallIcon(R.drawable.baby_logo_24dp)
      .setContentTitle(context.resources.getString(R.string.notification_pumping))
      .setShowWhen(true)
      .setContentIntent(IntentUtils.createContentIntent(taskStackBuilder, ntfId))
  }

  @SuppressLint("RestrictedApi")
  override fun createNotification(
    context: Context,
    localPrefs: LocalUserPref
  ): Notification {
    // The stored start is in seconds and is converted to milliseconds to subtract from the current
    // time.
    val start: Long = localPrefs.getPumpTimerStart() * 1000
    var duration = System.currentTimeMillis() - start

    // For example, with a start of 10000 s and a current time of 15400 s, the duration is
    // 5,400,000 ms, so the record expires and 15400 is written as the end.
    if (!isExpired && duration >= MAX_DURATION) {
      isExpired = true
      localPrefs.putLong(localPrefs.getPumpTimerStart() + MAX_DURATION / 1000, "timer.pump.end")
      Train.getInstance().post(TimerStateChangedEvent(getType()))
    }

    // An expired timer shows the full max duration
    if (isExpired) {
      duration = MAX_DURATION
    } else if (duration < 0) {
      duration = 0
    }

    val builder = builder ?: createBuilder(context)
    if (this.builder == null) {
      this.builder = builder
    }

    // API 26 and above show the start clock time; older versions show the elapsed time formatted
    // by TimerService.formatDuration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder.setWhen(start)
        .setContentText(
          context.getString(
            R.string.notification_timer_in_progress,
            DateFormat.format("hh:mm:ss a", start)
          )
        )
    } else {
      builder.setWhen(start)
        .setContentText(TimerService.formatDuration(duration))
    }

    // The buttons are added once, on the first expired refresh when none exist, so later refreshes
    // do not duplicate them.
    if (isExpired && builder.mActions.size <= 0) {
      val deepLinkUri = Uri.Builder().apply {
        scheme("baby-link")
        authority("baby")
        appendPath("log")
        appendPath("pumping")
        appendPath("1")
      }.build()
      val editPendingIntent = IntentUtils.getPendingIntent(
        context, 0,
        LinkDispatcher.createIntentWithDefault(context, deepLinkUri, false), PendingIntent.FLAG_UPDATE_CURRENT
      )

      builder.addAction(
        R.drawable.ic_edit_24dp,
        context.resources.getString(R.string.notification_edit),
        editPendingIntent
      )
        .addAction(
          R.drawable.ic_delete_24dp,
          context.resources.getString(R.string.notification_discard),
          TimerService.createDiscardPendingIntent(context, babyId, getType())
        )
    }

    return builder.build()
  }

  override fun getType(): TimerRecordsManager.RecordType =
    TimerRecordsManager.RecordType.PUMP

  override fun handleAction(
    action: String,
    localPrefs: LocalUserPref,
    localClient: LocalClient,
    babyLogHelper: BabyLogHelper,
    context: Context
  ) {
    // Only ACTION_DISCARD changes state; any action still posts TimerStateChangedEvent afterward.
    when (action) {
      ACTION_DISCARD -> {
        localPrefs.putLong(0, "timer.pump.start")
        localPrefs.putLong(0, "timer.pump.end")
        context.startService(
          TimerService.createIntent2(
            context, babyId,
            "com.weldetra.android.baby.action.dismiss", getType()
          )
        )
      }
    }
    Train.getInstance().post(TimerStateChangedEvent(getType()))
  }

  companion object {
    const val ACTION_DISCARD = "com.weldetra.android.baby.action.discard"
    private const val MAX_DURATION = (90L * 60L * 1000L) // 90 minutes
  }
}
