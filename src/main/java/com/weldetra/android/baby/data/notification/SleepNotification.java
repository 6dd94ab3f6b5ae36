/*
 * Notification for a single sleep timer read from the first id. It shows the start time and
 * formatted elapsed time and opens the sleeping log when tapped. Under 24 hours it offers SAVE; at
 * or beyond it the buttons become opening the log and SLEEP_DISCARD. FLAG_NO_CLEAR keeps it from
 * being removed by clear-all.
 */
package com.weldetra.android.baby.data.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import androidx.core.app.NotificationCompat;

import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.util.NotificationHelper;
import com.weldetra.android.baby.util.TimerRecorderManager;
import com.google.common.base.Preconditions;

public class SleepNotification extends BaseNotification {

  TimerRecorderManager.TimerRecorder recorder;
  long startTime;

  public SleepNotification(Context context, TimerRecorderManager timerRecorderManager,
      int... timerIds) {
    super(context, timerRecorderManager, timerIds);
    // Any non-empty array uses its first id; an empty one leaves recorder null and startTime 0.
    if (timerIds.length > 0) {
      this.recorder = timerRecorderManager.getRecorder(timerIds[0]);
      Preconditions.checkNotNull(this.recorder);
      this.startTime = recorder.babyId;
    }
  }

  @Override public final boolean isOverThreshold() {
    // 86400000 ms is 24 hours; reaching it exactly already counts as over.
    return recorder.getDuration() >= 86400000L;
  }

  @Override public final Notification buildNotification() {
    // Request code 0; the intent opens SleepingLogActivity for startTime, and the same
    // PendingIntent also backs the open-log button.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
        SleepingLogActivity.Companion.createIntentForBaby(context, "notification", startTime),
        PendingIntent.FLAG_IMMUTABLE);
    NotificationCompat.Builder builder = createBuilder(context);

    NotificationCompat.Builder contentBuilder =
        builder.setContentTitle(context.getResources().getString(2131231013));
    contentBuilder.setContentIntent(pendingIntent);
    contentBuilder
        .setWhen(recorder.getStartTime())
        .setContentText(formatDuration(recorder.getDuration()));
    // Past 24 hours SAVE is no longer offered, only opening the log or discarding.
    if (isOverThreshold()) {
      builder
          .addAction(2130837834, context.getResources().getString(2131231009),
              pendingIntent)
          .addAction(2130837825,
              context.getResources().getString(2131231008),
              BaseNotification.createPendingIntent(context, startTime,
                  NotificationHelper.Action.SLEEP_DISCARD));
    } else {
      builder.addAction(2130837908, context.getResources().getString(2131231014),
          BaseNotification.createPendingIntent(context, startTime, NotificationHelper.Action.SAVE));
    }

    Notification notification = builder.build();
    // Replaces every flag build() set with FLAG_NO_CLEAR alone.
    notification.flags = Notification.FLAG_NO_CLEAR;
    return notification;
  }

  @Override public final void handleAction(NotificationHelper.Action action,
      NotificationHelper notificationHelper, int notificationId) {
    // SAVE stops the recorder; SLEEP_DISCARD resets it and takes the notification away. Every
    // other action leaves the recorder untouched.
    if (!action.equals(NotificationHelper.Action.SLEEP_DISCARD)
        && action.equals(NotificationHelper.Action.SAVE)) {
      recorder.stop(System.currentTimeMillis());
    } else if (action.equals(NotificationHelper.Action.SLEEP_DISCARD)) {
      // The recorder is reset before the notification is stopped and dismissed.
      recorder.reset();
      notificationHelper.stopNotification(notificationId);
      notificationHelper.dismissNotification(notificationId);
    }
  }

  @Override public final NotificationHelper.Type getType() {
    return NotificationHelper.Type.SLEEP;
  }

  @Override public final int[] getRecorderIds() {
    return new int[]{recorder.id};
  }
}
