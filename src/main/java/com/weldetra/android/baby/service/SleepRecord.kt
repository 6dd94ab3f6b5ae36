/*
 * Shows a running sleep timer for one baby as a notification that is refreshed by repeated
 * createNotification calls, and carries out its notification actions. A single cached builder is
 * updated in place. Once the timer passes 24 hours the record turns expired, and the stop-and-save
 * action is replaced by edit and discard actions. handleAction saves or discards the timer, then
 * clears the stored sleep state, asks TimerService to dismiss and posts a TimerEvent.
 */
package com.weldetra.android.baby.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.ReachLogLimitException
import com.weldetra.android.baby.service.TimerRecordsManager.RecordType
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.TimerEvent
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.trion.base.Train
import de.greenrobot.event.EventBus
import timber.log.Timber

class SleepRecord(ntfId: Int, babyId: Long, val userId: Long, var runningTimer: Timer?)
  : RecordItem(ntfId, babyId) {

  private var builder: NotificationCompat.Builder? = null

  /**
   * Tapping the notification opens SleepingLogActivity for this baby with NewHomeActivity beneath
   * it, using ntfId as the request code.
   */
  private fun createBuilder(context: Context): NotificationCompat.Builder {
    val taskStackBuilder = TaskStackBuilder.create(context)
    taskStackBuilder.addNextIntent(NewHomeActivity.createIntent(context))
    taskStackBuilder.addNextIntentWithParentStack(
        SleepingLogActivity
            .createIntentForBaby(context, "notification", babyId))
    val builder = NotificationCompat.Builder(context, "Baby Log")
        .setOnlyAlertOnce(true)
        .setSmallIcon(R.drawable.baby_logo_24dp)
        .setShowWhen(true)
        .setContentTitle(context.getString(R.string.notification_sleeping))
        .setContentIntent(
            IntentUtils.getStackPendingIntent(taskStackBuilder, ntfId))
    return builder
  }

  @Suppress("DEPRECATION")
  @SuppressLint("RestrictedApi")
  override fun createNotification(context: Context, localPrefs: LocalUserPref): Notification {

    // A new builder is only cached further down, after the null-timer check, so the invalid path
    // never stores one.
    val builder1 = builder ?: createBuilder(context)

    val timer: Timer? = runningTimer
    if (timer == null) {
      Timber.d("Invalid Sleep Record: without running Timer, " +
          "babyId: $babyId, ntfIf: $ntfId")
      return builder1.setWhen(System.currentTimeMillis())
          .setContentText("Invalid Timer")
          .build()
    }

    // Timer timestamps are in seconds, but notifications and the interval use milliseconds.
    val startTime = timer.startTimestamp * 1000

    Timber.d("create notification: " + startTime)

    val interval = System.currentTimeMillis() - startTime
    val wasExpired = isExpired
    val type = RecordType.SLEEP
    // Expiry is one-way: the first refresh at or past MAX_DURATION sets isExpired and announces it
    // once. Example: a start 25 hours ago gives 90,000,000 ms, which is at least 86,400,000, so
    // the record expires.
    if (!isExpired && interval >= MAX_DURATION) {
      isExpired = true
      Train.getInstance().post(TimerStateChangedEvent(type))
    }

    // The shown duration is capped at 24 hours once expired and clamped to 0 if the start lies in
    // the future.
    val display = if (isExpired) MAX_DURATION else if (interval < 0) 0 else interval

    if (this.builder == null) {
      this.builder = builder1
    }
    // Before Android O the text shows the elapsed duration; from O on it shows the start as a
    // 12-hour time with AM/PM.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      builder1.setWhen(startTime).setContentText(TimerService.formatDuration(display))
    } else {
      builder1.setWhen(startTime).setContentText(
          context.getString(R.string.notification_timer_in_progress,
              DateFormat.format("hh:mm:ss a", startTime)))
    }
    // Rebuild the actions when the expired state changed or none are set
    if (wasExpired != isExpired || builder1.mActions.size == 0) {
      // mActions is a restricted builder field, hence the RestrictedApi suppression; clearing it
      // stops actions piling up on the reused builder.
      builder1.mActions.clear()
      if (isExpired) {
        val uri = Uri.Builder().scheme("baby-link").authority("baby")
            .appendPath("log").appendPath("sleeping").appendPath(babyId.toString()).build()
        val intent = LinkDispatcher.createIntent(context, uri, false).apply {
          // A time-based action keeps this intent distinct, so its PendingIntent with request code
          // 0 is not matched to an earlier one.
          action = "sleep " + System.currentTimeMillis()
        }

        val pi =
            IntentUtils.getPendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder1.addAction(R.drawable.ic_edit_24dp,
            context.getString(R.string.notification_edit), pi)
            .addAction(R.drawable.ic_delete_24dp,
                context.getString(R.string.notification_discard),
                TimerService.createDiscardPendingIntent(context, babyId, type))
      } else {
        // Stop and save opens the home screen with a pending-action code and the baby id; the
        // one-shot PendingIntent uses ntfId as its request code.
        val it = NewHomeActivity.createIntent(context).apply {
          putExtra("NewHomeActivity.pendingAction", 10002)
          putExtra("NewHomeActivity.babyId", babyId)
        }
        val pendingIntent =
            IntentUtils.getPendingIntent(context, ntfId, it,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        builder1.addAction(R.drawable.ic_timer_notification_stop,
            context.getString(R.string.notification_stop_save),
            pendingIntent)
      }
    }
    return builder1.build()
  }

  /**
   * Only the two action constants do work in the when; any other action, or a save that returns
   * early, still runs the cleanup below.
   */
  override fun handleAction(action: String, localPrefs: LocalUserPref, localClient: LocalClient,
      babyLogHelper: BabyLogHelper, context: Context) {
    when (action) {
      ACTION_STOP_AND_SAVE -> saveSleep(context, babyId, localPrefs, localClient, babyLogHelper)
      ACTION_DISCARD -> {
        val timer = runningTimer
        // Discard only stores the timer through saveTimerAsync and writes no sleep entry;
        // subscribe() starts it and ignores the result.
        timer?.let { Timer.saveTimerAsync(userId, localClient, timer, babyLogHelper).subscribe() }
      }
    }
    localPrefs.clearSleep(babyId)
    TimerService.createIntent(context, babyId, "com.weldetra.android.baby.action.dismiss", getType())
        .also { context.startService(it) }
    EventBus.getDefault().post(TimerEvent())
  }

  @Suppress("TooGenericExceptionCaught")
  private fun saveSleep(context: Context, babyId: Long, localPrefs: LocalUserPref,
      localClient: LocalClient,
      babyLogHelper: BabyLogHelper) {
    try {
      // Saving needs a timer and a RUN state in prefs. In the log line apply returns the non-null
      // timer, so the elvis branch logs only when it is null.
      if (runningTimer == null || localPrefs.getSleepTimerState(babyId) != TimerState.RUN) {
        runningTimer?.apply { Timber.d("Sleep Record save failed, timer state is not running") }
            ?: Timber.d("Sleep Record save failed, runningTimer is null")
        return
      }
      // The sleep entry runs from the timer start, in ms, to now; the timer-finish change is
      // applied after it.
      val beginTs = runningTimer!!.startTimestamp * 1000
      val endTs = System.currentTimeMillis()
      val arrayOfSleepChanges =
          arrayOf(babyLogHelper.createSleepChange(beginTs, endTs, babyId, runningTimer!!.uuid, ""))
      localClient.handleChanges(*arrayOfSleepChanges)
      localClient.handleChanges(
          BabyLogHelper.finishTimerChange(runningTimer!!, userId))
    } catch (e: ReachLogLimitException) {
      Timber.d("TimerService ReachLogLimitException Sleep")
      // On the log limit the sleeping log screen opens instead; FLAG_ACTIVITY_NEW_TASK is needed
      // because context may not be an Activity.
      val intent = SleepingLogActivity.createIntentForBaby(context, "notification", babyId)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      context.startActivity(intent)
    }
  }

  override fun getType(): RecordType = RecordType.SLEEP

  companion object {
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, one day.
     */
    private const val MAX_DURATION = 1000L * 60 * 60 * 24
    const val ACTION_STOP_AND_SAVE = "com.weldetra.android.baby.action.save"
    const val ACTION_DISCARD = "com.weldetra.android.baby.action.discard"
  }

}
