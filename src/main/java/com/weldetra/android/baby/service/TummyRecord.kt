/*
 * Implements a RecordItem for tummy-time timers: it builds the ongoing notification from the start
 * time saved in LocalUserPref and handles every custom action by ending the timer. TimerService
 * calls createNotification on each tick, and elapsed time is capped at 24 hours. On the first tick
 * past the cap, the record is marked expired, an end time is saved, a TimerStateChangedEvent is
 * posted and edit and discard buttons are added. The builder is made once and reused, so later
 * ticks only change its time, text and actions.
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
import com.weldetra.android.baby.service.TimerRecordsManager.RecordType
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.TimerEvent
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.trion.base.Train
import de.greenrobot.event.EventBus

class TummyRecord(ntfId: Int, babyId: Long) : RecordItem(
    ntfId,
    babyId
) {

    /**
     * Cached after the first createNotification and reused on every later tick.
     */
    private var builder: NotificationCompat.Builder? = null

    @SuppressLint("RestrictedApi")
    override fun createNotification(context: Context, localPrefs: LocalUserPref): Notification {
        // The start is stored in seconds and converted here to milliseconds.
        val start = localPrefs.getTummyTimerStart(babyId) * 1000L
        var duration = System.currentTimeMillis() - start
        val wasExpired = isExpired

        // Only the first crossing saves an end time: a start at 1000 s gives an end of 1000 +
        // 86400 = 87400 s.
        if (!isExpired && duration >= MAX_DURATION) {
            isExpired = true
            // save the end time and announce the state change
            val endTimeSec = localPrefs.getTummyTimerStart(babyId) + MAX_DURATION / 1000
            localPrefs.setTummyTimerEnd(babyId, endTimeSec)
            Train.getInstance().post(TimerStateChangedEvent(RecordType.TUMMY))
        }
        if (isExpired) {
            duration = MAX_DURATION
        } else if (duration < 0) {
            duration = 0
        }

        val builder = builder ?: createBuilder(context, babyId)
        if (this.builder == null) {
            this.builder = builder
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the text shows when the timer started, not the elapsed time.
            val timeStr = DateFormat.format("hh:mm:ss a", start)
            builder.setWhen(start).setContentText(
                context.getString(
                    R.string.notification_timer_in_progress,
                    timeStr
                )
            )
        } else {
            builder.setWhen(start).setContentText(TimerService.formatDuration(duration))
        }
        var recordType = getType()
        // A new builder has no actions, so the first call always enters; while the record is not
        // expired it re-enters each tick but adds nothing.
        if (wasExpired != isExpired || builder.mActions.size == 0) {
            builder.mActions.clear()
            if (isExpired) {
                val action = run {
                    val builder1 = Uri.Builder()
                        .scheme("baby-link")
                        .authority("baby")
                        .appendPath("activity")
                        .appendPath(babyId.toString())
                    val dataUri: Uri = builder1.build() ?: return@run null
                    val intent = LinkDispatcher.createIntent(
                        context,
                        dataUri,
                        false,
                    )
                    // A time-stamped action keeps this PendingIntent distinct, since request code
                    // 0 is reused together with FLAG_UPDATE_CURRENT.
                    intent.action = "tummy " + System.currentTimeMillis()
                    IntentUtils.createPendingIntent(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                builder.addAction(
                    R.drawable.ic_edit_24dp, context.getString(R.string
                        .notification_edit), action
                ).addAction(
                    R.drawable.ic_delete_24dp,
                    context.getString(R.string.notification_discard),
                    TimerService.createDiscardPendingIntent(context, babyId, recordType)
                )
            }
        }

        return builder.build()
    }

    private fun createBuilder(context: Context, babyId: Long): NotificationCompat.Builder {
        val intent = NewHomeActivity.createIntent(context)
        // Tapping the notification opens the tummy tracker with its parent stack, on top of the
        // home screen.
        val ts = TaskStackBuilder.create(context)
            .addNextIntent(intent)
            .addNextIntentWithParentStack(
                ActTrackerActivity.createTummyIntent(
                    context, "notification",
                    babyId
                )
            )
        // TimerService creates this channel from notification.channelId before posting on O and
        // later.
        return NotificationCompat.Builder(context, "Baby Log")
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.baby_logo_24dp)
            .setShowWhen(true)
            .setContentTitle(context.getString(R.string.notification_tummy))
            .setContentIntent(IntentUtils.createStackPendingIntent(ts, ntfId))
    }

    override fun handleAction(
        action: String,
        localPrefs: LocalUserPref,
        localClient: LocalClient,
        babyLogHelper: BabyLogHelper,
        context: Context
    ) {
        // The action string is not inspected: any action clears the saved start and end time.
        localPrefs.putLong(0, "timer.tummy.start$babyId")
        localPrefs.setTummyTimerEnd(babyId, 0L)
        // Goes back through onStartCommand with ACTION_DISMISS, which removes this record and
        // cancels its notification.
        context.startService(
            TimerService.createIntent(
                context, babyId, TimerService.ACTION_DISMISS,
                getType()
            )
        )
        EventBus.getDefault().post(TimerEvent())

        Train.getInstance().post(TimerStateChangedEvent(getType()))
    }

    override fun getType(): RecordType = RecordType.TUMMY

    companion object {
        const val ACTION_DISCARD = "com.weldetra.android.baby.action.discard"
        /**
         * 86,400,000 ms is 24 hours.
         */
        private const val MAX_DURATION = 86400000L
    }
}
