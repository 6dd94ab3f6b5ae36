/*
 * Builds and refreshes the ongoing notification for a two-sided breast-feeding timer, and applies
 * its notification actions. All timer state lives in LocalUserPref, keyed by baby, as second-based
 * start and end values with a RUN or PAUSED state for each side and for the whole feed.
 * createNotification turns those values into millisecond durations for the text. It caps the feed
 * at 90 minutes through enforceMaxDuration, and it swaps the buttons between stop/switch and
 * edit/discard once the record expires. handleAction runs switchSide, saveFeed or a discard on the
 * same preferences, then posts TimerStateChangedEvent so listeners re-read the timer.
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
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.TimerEvent
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.trion.base.Train
import de.greenrobot.event.EventBus
import timber.log.Timber

internal class BreastRecord(ntfId: Int, babyId: Long) : RecordItem(ntfId, babyId) {

  /**
   * The builder is cached for the record's lifetime, so its mActions list carries over between
   * refreshes and the buttons are rebuilt only when needed.
   */
  private var builder: NotificationCompat.Builder? = null

  /**
   * Tapping the notification opens a back stack of the home screen under this baby's feeding log.
   * setOnlyAlertOnce keeps repeated refreshes from alerting again.
   */
  private fun createBuilder(context: Context): NotificationCompat.Builder {
    val navigationIntent =
      NewHomeActivity.createIntent(context)
    val taskStackBuilder = TaskStackBuilder.create(context)
      .addNextIntent(navigationIntent)
      .addNextIntentWithParentStack(
        FeedingLogActivity.createIntent(context, "notification", babyId)
      )

    return NotificationCompat.Builder(context, "Baby Log")
      .setContentTitle(context.resources.getString(R.string.notification_breast))
      .setOnlyAlertOnce(true)
      .setSmallIcon(R.drawable.baby_logo_24dp)
      .setShowWhen(true)
      .setContentIntent(IntentUtils.createContentIntent(taskStackBuilder, ntfId))
  }

  /**
   * On API 26 and above the text shows only the side and the feed's start clock time, for example
   * "02:05:09 PM". Older versions show the side, the active side's duration and the total, both
   * formatted by TimerService.formatDuration.
   */
  private fun getContentText(
    context: Context,
    leftTimer: Boolean,
    activeDuration: Long,
    duration: Long,
    startMillis: Long
  ): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val startDateString = DateFormat.format("hh:mm:ss a", startMillis)
      if (leftTimer) {
        context.getString(R.string.notification_breast_left, startDateString)
      } else {
        context.getString(R.string.notification_breast_right, startDateString)
      }
    } else {
      val leftRightStr: String
      if (leftTimer) {
        leftRightStr = context.getString(R.string.feeding_breast_left)
      } else {
        leftRightStr = context.getString(R.string.feeding_breast_right)
      }
      val durationStr =
        TimerService.formatDuration(activeDuration)
      val totalStr =
        TimerService.formatDuration(duration)
      context.getString(R.string.notification_breast_time, leftRightStr, durationStr, totalStr)
    }
  }

  /**
   * The suppression covers the direct reads and clears of the builder's restricted mActions field
   * below.
   */
  @SuppressLint("RestrictedApi")
  override fun createNotification(
    context: Context,
    localPrefs: LocalUserPref
  ): Notification {
    Timber.d("TimerService BreastRecord createNotification")
    // This is a var because the branch with no side running replaces it with the left side's
    // paused state.
    var leftTimerRun = localPrefs.getLeftTimerState(babyId) == TimerState.RUN
    val rightTimerRun = localPrefs.getRightTimerState(babyId) == TimerState.RUN
    // Preference times are in seconds; totalStart is converted to milliseconds for setWhen and the
    // date format.
    val totalStart = localPrefs.getBreastTimerStart(babyId) * 1000
    val leftStart = localPrefs.getLeftTimerStart(babyId)
    val rightStart = localPrefs.getRightTimerStart(babyId)
    val activeTime: Long
    val leftDuration: Long
    val rightDuration: Long
    // Each duration here is in milliseconds. For example, if left started 300 s ago and right
    // earlier ran from 1000 to 1600, then right is 600,000, active and left are 300,000, and the
    // total is 900,000.
    if (leftTimerRun) {
      activeTime =
        System.currentTimeMillis() - localPrefs.getLeftTimerStart(babyId) * 1000
      rightDuration = (localPrefs.getRightTimerEnd(babyId) - rightStart) * 1000
      leftDuration = activeTime
    } else if (rightTimerRun) {
      leftDuration = (localPrefs.getLeftTimerEnd(babyId) - leftStart) * 1000
      activeTime =
        System.currentTimeMillis() - localPrefs.getRightTimerStart(babyId) * 1000
      rightDuration = activeTime
    } else {
      // With neither side running, both sides come from their stored end minus start, and the
      // active time is whichever side is shown as current.
      leftDuration = (localPrefs.getLeftTimerEnd(babyId) - leftStart) * 1000
      rightDuration = (localPrefs.getRightTimerEnd(babyId) - rightStart) * 1000
      // With no side running, a paused left side is shown as the current one
      leftTimerRun = localPrefs.getLeftTimerState(babyId) == TimerState.PAUSED
      activeTime = if (leftTimerRun) {
        leftDuration
      } else {
        rightDuration
      }
    }
    // The sum is compared with MAX_DURATION (5,400,000 ms); for example, 50 minutes left plus 40
    // minutes right reaches it exactly.
    val totalDuration = leftDuration + rightDuration

    // The value before this call lets the action buttons be rebuilt only on the refresh where
    // expiry flips.
    val expiredBefore = isExpired
    // The isExpired flag makes the cap and its event happen at most once while this flag stays
    // set, however often the notification refreshes afterward.
    if (!isExpired && totalDuration >= MAX_DURATION) {
      isExpired = true
      enforceMaxDuration(babyId, localPrefs)
      Train.getInstance().post(TimerStateChangedEvent(getType()))
    }

    val babyId = babyId
    val feedingDeepLink = Uri.Builder().apply {
      scheme("baby-link")
      authority("baby")
      appendPath("feeding")
      appendPath(babyId.toString())
    }.build()
    // The action carries the current millis, so each intent built here differs in action from
    // earlier ones when the PendingIntent is matched.
    val feedingIntent = LinkDispatcher.createIntent(context, feedingDeepLink, false).apply {
      action = "feed ${System.currentTimeMillis()}"
    }
    val editPendingIntent =
      IntentUtils.getPendingIntent(context, 0, feedingIntent, PendingIntent.FLAG_UPDATE_CURRENT)

    context.resources.getString(if (leftTimerRun) R.string.feeding_breast_left else R.string.feeding_breast_right)

    // The builder is created on the first call and stored, and later calls reuse it.
    val builder = builder ?: createBuilder(context)
    if (this.builder == null) {
      this.builder = builder
    }

    builder.setWhen(totalStart)
      .setContentText(
        getContentText(
          context,
          leftTimerRun,
          activeTime,
          totalDuration,
          totalStart
        )
      )

    // Actions are rebuilt when expiry changes or when none exist yet, which covers the first call.
    // Otherwise the existing buttons are left alone.
    if (expiredBefore != isExpired || builder.mActions.size == 0) {
      builder.mActions.clear()
      // An expired feed offers only edit and discard, because the timer has already been capped.
      if (isExpired) {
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
      } else {
        // Stop-and-save opens the home screen with a pending-action code and the baby id as
        // extras. It uses ntfId as the request code and is one-shot.
        val babyId = babyId
        val homeIntent = NewHomeActivity.createIntent(context)
        homeIntent.putExtra("NewHomeActivity.pendingAction", 10003)
        homeIntent.putExtra("NewHomeActivity.babyId", babyId)
        val saveIntent = IntentUtils.getPendingIntent(
          context, ntfId,
          homeIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Switch side targets TimerService with ACTION_SWITCH and this record's type.
        builder.addAction(
          R.drawable.ic_timer_notification_stop,
          context.resources.getString(R.string.notification_stop_save),
          saveIntent
        )
          .addAction(
            R.drawable.ic_timer_notification_switch,
            context.resources.getString(R.string.notification_switch_side),
            TimerService.createServicePendingIntent(
              context, babyId, ACTION_SWITCH, getType(), PendingIntent.FLAG_UPDATE_CURRENT
            )
          )
      }
    }
    return builder.build()
  }

  override fun getType(): TimerRecordsManager.RecordType =
    TimerRecordsManager.RecordType.BREAST

  /**
   * ACTION_SWITCH only updates preferences. Every other action, including unknown ones, also posts
   * TimerEvent on EventBus. All actions end by posting TimerStateChangedEvent on Train.
   */
  override fun handleAction(
    action: String,
    localPrefs: LocalUserPref,
    localClient: LocalClient,
    babyLogHelper: BabyLogHelper,
    context: Context
  ) {
    if (action == ACTION_SWITCH) {
      switchSide(babyId, localPrefs)
    } else {
      if (action == ACTION_STOP_AND_SAVE) {
        saveFeed(context, babyId, localPrefs, localClient, babyLogHelper)
      } else if (action == ACTION_DISCARD) {
        // The stored feed is cleared before TimerService is asked to dismiss the notification.
        localPrefs.clearBreastFeed(babyId)
        context.startService(
          TimerService.createIntent2(
            context, babyId,
            "com.weldetra.android.baby.action.dismiss", getType()
          )
        )
      }
      EventBus.getDefault().post(TimerEvent())
    }
    Train.getInstance().post(
      TimerStateChangedEvent(
        getType()
      )
    )
  }

  /**
   * Calculates the correct side times, creates a new Feed
   * containing both sides and calls {@code localClient} to save it.
   */
  private fun saveFeed(
    context: Context,
    babyId: Long,
    localPrefs: LocalUserPref,
    localClient: LocalClient,
    babyLogHelper: BabyLogHelper
  ) {
    // Nothing is saved unless the overall breast timer is in RUN state, and the preferences are
    // then left untouched.
    if (localPrefs.getBreastTimerState(babyId) == TimerState.RUN) {
      // Durations here are in seconds, unlike the milliseconds used in createNotification. leftLog
      // is true only if left is running at save time, so two paused sides record "R".
      var leftDuration = 0L
      var leftLog = false
      when (localPrefs.getLeftTimerState(babyId)) {
        TimerState.RUN -> {
          leftDuration =
            System.currentTimeMillis() / 1000 - localPrefs.getLeftTimerStart(
              babyId
            )
          leftLog = true
        }
        TimerState.PAUSED ->
          leftDuration =
            localPrefs.getLeftTimerEnd(babyId) - localPrefs.getLeftTimerStart(
              babyId
            )
        else -> {}
      }
      var rightDuration = 0L
      when (localPrefs.getRightTimerState(babyId)) {
        TimerState.RUN ->
          rightDuration = System.currentTimeMillis() / 1000 -
            localPrefs.getRightTimerStart(babyId)
        TimerState.PAUSED ->
          rightDuration =
            localPrefs.getRightTimerEnd(babyId) - localPrefs.getRightTimerStart(
              babyId
            )
        else -> {}
      }
      // Negative results, such as an end stored before its start, count as zero.
      leftDuration = Math.max(0, leftDuration)
      rightDuration = Math.max(0, rightDuration)

      // The combined total must exceed 60 seconds. For example, 40 s left plus 20 s right gives
      // 60, so nothing is saved and the timer stays stored.
      if (leftDuration + rightDuration > 60) {
        val breast = if (leftLog) "L" else "R"
        try {
          // The feed start is passed in milliseconds, while both side durations are passed in
          // seconds.
          localClient.handleChanges(
            babyLogHelper.createFeedChange(
              localPrefs.getBreastTimerStart(babyId) * 1000,
              leftDuration, rightDuration,
              1, breast,
              "",
              babyId
            )
          )
          // The stored feed is cleared and dismissed only after handleChanges returns without
          // throwing.
          localPrefs.clearBreastFeed(babyId)
          context.startService(
            TimerService.createIntent2(
              context, babyId,
              "com.weldetra.android.baby.action.dismiss", getType()
            )
          )
        } catch (e: ReachLogLimitException) {
          Timber.d("TimerService ReachLogLimitException breast")
          val intent = FeedingLogActivity.createIntent(context, "notification", babyId).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
          }
          context.startActivity(intent)
        }
      }
    }
  }

  /**
   * Acts only when exactly one side is running; with both or neither running nothing changes. Time
   * is taken once so every write uses the same second.
   */
  private fun switchSide(babyId: Long, localPrefs: LocalUserPref) {
    val time: Long = System.currentTimeMillis()
    val isLeftTimerRunning =
      localPrefs.getLeftTimerState(babyId) === TimerState.RUN
    val isRightTimerRunning =
      localPrefs.getRightTimerState(babyId) === TimerState.RUN
    // The left end is set to now. If the stored state then reads PAUSED, the left times are kept;
    // otherwise the left side is cleared.
    if (isLeftTimerRunning && !isRightTimerRunning) {
      // switching from left to right
      localPrefs.setLeftTimerEnd(
        babyId, time / 1000
      )

      if (localPrefs.getLeftTimerState(babyId) === TimerState.PAUSED) {
        val interval: Long = localPrefs.getLeftTimerEnd(
          babyId
        ) -
          localPrefs.getLeftTimerStart(babyId)
      } else {
        localPrefs.clearLeftFeed(babyId)
      }

      // Remove a previously active right timer
      if (localPrefs.getRightTimerState(babyId) === TimerState.RUN) {
        localPrefs.clearRightFeed(babyId)
      }

      // Despite its name, this value is the right side's earlier end minus start. Backdating the
      // right start by it makes the right side resume its total: with 100 to 400 earlier and now
      // at 1000, the new start is 700.
      val leftDuration: Long = localPrefs.getRightTimerEnd(
        babyId
      ) -
        localPrefs.getRightTimerStart(babyId)
      localPrefs.setRightTimerStart(
        babyId,
        time / 1000 -
          Math.max(0, leftDuration)
      )

      localPrefs.setRightTimerEnd(babyId, 0)
    } else if (isRightTimerRunning && !isLeftTimerRunning) {
      // switching from right to left
      localPrefs.setRightTimerEnd(
        babyId, time / 1000
      )

      // This mirrors the left-to-right case: the right side ends now and is kept only if its state
      // reads PAUSED.
      if (localPrefs.getRightTimerState(babyId) === TimerState.PAUSED) {
        val interval: Long = localPrefs.getRightTimerEnd(
          babyId
        ) -
          localPrefs.getRightTimerStart(babyId)
      } else {
        localPrefs.clearRightFeed(babyId)
      }

      // Remove a previously active left timer
      if (localPrefs.getLeftTimerState(babyId) === TimerState.RUN) {
        localPrefs.clearLeftFeed(babyId)
      }

      // Restart the left timer so it keeps its earlier duration
      val interval: Long = localPrefs.getLeftTimerEnd(
        babyId
      ) -
        localPrefs.getLeftTimerStart(babyId)
      // A negative earlier interval is clamped, so a side that was never used starts counting from
      // zero now.
      localPrefs.setLeftTimerStart(
        babyId,
        time / 1000 -
          Math.max(0, interval)
      )

      localPrefs.setLeftTimerEnd(babyId, 0)
    }
  }

  companion object {
    /**
     * TimerService and the pending intents pass these action strings into handleAction.
     */
    const val ACTION_SWITCH = "com.weldetra.android.baby.action.switch"
    const val ACTION_DISCARD = "com.weldetra.android.baby.action.discard"
    const val ACTION_STOP_AND_SAVE = "com.weldetra.android.baby.action.save"
    /**
     * The value is in milliseconds; comparisons with second-based preferences use MAX_DURATION /
     * 1000, which is 5400.
     */
    private const val MAX_DURATION = (90L * 60L * 1000L) // 90 minutes

    /**
     * This static wrapper lets Java callers apply the cap without a record instance.
     */
    @JvmStatic
    fun stopBreastAtMax(
      babyId: Long,
      localPrefs: LocalUserPref
    ) {
      enforceMaxDuration(babyId, localPrefs)
    }

    /**
     * Ends the running side at [MAX_DURATION] and ends the breast timer
     * the same amount after its start, so the feed reads as paused.
     */
    fun enforceMaxDuration(babyId: Long, localPrefs: LocalUserPref) {
      // Only a feed whose overall timer is in RUN state is capped; any other state leaves all
      // values unchanged.
      if (localPrefs.getBreastTimerState(babyId) !== TimerState.RUN) {
        return
      }
      if (localPrefs.getRightTimerState(babyId) === TimerState.RUN) {
        // Check the left timer
        val leftDuration: Long = localPrefs.getLeftTimerEnd(
          babyId
        ) -
          localPrefs.getLeftTimerStart(babyId)
        // For example, with left at 3000 s and the right start at 10000, right ends at 10000 +
        // 5400 - 3000 = 12400. With left at 5400 or more, left is cleared and right ends at 15400.
        if (leftDuration >= MAX_DURATION / 1000) {
          // Left side alone reached the max: clear it and end the right timer at the max
          localPrefs.clearLeftFeed(babyId)
          localPrefs.setRightTimerEnd(
            babyId,
            localPrefs.getRightTimerStart(babyId) + MAX_DURATION / 1000
          )
        } else {
          // End the right timer where both sides together reach the max
          localPrefs.setRightTimerEnd(
            babyId,
            localPrefs.getRightTimerStart(babyId) + MAX_DURATION / 1000 -
              leftDuration
          )
        }
      } else if (localPrefs.getLeftTimerState(babyId) === TimerState.RUN) {
        // Check the right timer
        val rightDuration: Long = localPrefs.getRightTimerEnd(
          babyId
        ) -
          localPrefs.getRightTimerStart(babyId)
        // This mirrors the branch above: the right side's earlier duration decides whether it is
        // cleared, and how far past its start the left side ends.
        if (rightDuration >= MAX_DURATION / 1000) {
          // Right side alone reached the max: clear it and end the left timer at the max
          localPrefs.clearRightFeed(babyId)
          localPrefs.setLeftTimerEnd(
            babyId,
            localPrefs.getLeftTimerStart(babyId) + MAX_DURATION / 1000
          )
        } else {
          // End the left timer where both sides together reach the max
          localPrefs.setLeftTimerEnd(
            babyId,
            localPrefs.getLeftTimerStart(babyId) + MAX_DURATION / 1000 -
              rightDuration
          )
        }
      }
      // This also runs when neither side is running. A running breast timer therefore always has
      // its end set 5400 s after its start here.
      localPrefs.setBreastTimerEnd(
        babyId,
        localPrefs.getBreastTimerStart(babyId) + MAX_DURATION / 1000
      )
    }
  }
}
