/*
 * Notification for a single pump timer. buildNotification records the elapsed time that
 * isOverThreshold then reads, so the threshold check depends on the last build and is false before
 * the first one. Past 90 minutes a build adds open-log and PUMP_DISCARD buttons and stops the
 * recorder; discarding resets it, removes the notification and clears the stored pump timer data.
 */
package com.weldetra.android.baby.data.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import androidx.core.app.NotificationCompat;

import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.util.NotificationHelper;
import com.weldetra.android.baby.util.TimerRecorderManager;
import com.google.common.base.Preconditions;

public class PumpNotification extends BaseNotification {

  TimerRecorderManager.TimerRecorder recorder;
  LocalUserPref userPref;
  long startTime;
  long elapsedTime;

  public PumpNotification(Context applicationContext, TimerRecorderManager recorderManager,
      int... timerIds) {
    super(applicationContext, recorderManager, timerIds);

    // Only exactly one id sets the recorder; any other count leaves it null and startTime 0.
    if (timerIds.length == 1) {
      recorder = recorderManager.getRecorder(timerIds[0]);
      Preconditions.checkNotNull(recorder);
      startTime = recorder.babyId;
    }

    this.userPref = new LocalUserPref(applicationContext);
  }

  @Override public final boolean isOverThreshold() {
    // Strictly greater, so exactly 5400000 ms is not over, unlike the >= used by the feed and
    // sleep timers.
    return elapsedTime > 5400000L;
  }

  @Override public final Notification buildNotification() {
    // Taken before the threshold check below so that check sees the current duration.
    elapsedTime = recorder.getDuration();

    // Request code is the recorder id rather than 0.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, recorder.id,
        PumpLogActivity.Companion.createNormalIntent(context, "notification"), PendingIntent.FLAG_IMMUTABLE);
    NotificationCompat.Builder builder = createBuilder(context);

    // setContentTitle returns the same builder, so contentBuilder and builder are one object.
    NotificationCompat.Builder contentBuilder =
        builder.setContentTitle(context.getResources().getString(2131231012));
    contentBuilder.setContentIntent(pendingIntent);
    contentBuilder
        .setWhen(recorder.getStartTime())
        .setContentText(formatDuration(recorder.getDuration()));

    if (isOverThreshold()) {
      builder.addAction(2130837834, context.getResources().getString(2131231009),
          pendingIntent)
          .addAction(2130837825,
              context.getResources().getString(2131231008),
          BaseNotification.createPendingIntent(context, startTime, NotificationHelper.Action.PUMP_DISCARD));

      // Each build past the threshold stops the timer again with the current time.
      recorder.stop(System.currentTimeMillis());
    }

    Notification notification = builder.build();
    // Plain assignment replaces any flags build() set with FLAG_NO_CLEAR alone, which keeps a
    // clear-all from removing it.
    notification.flags = Notification.FLAG_NO_CLEAR;

    return notification;
  }

  @Override public final void handleAction(NotificationHelper.Action action,
      NotificationHelper notificationHelper, int notificationId) {
    // The recorder is stopped before reset, and putting null under "pump_timer_data" clears the
    // saved timer; other actions are ignored.
    if (action.equals(NotificationHelper.Action.PUMP_DISCARD)) {
      recorder.stop(System.currentTimeMillis());
      recorder.reset();
      notificationHelper.stopNotification(notificationId);
      notificationHelper.dismissNotification(notificationId);
      userPref.putString("pump_timer_data", null);
    }
  }

  @Override public final NotificationHelper.Type getType() {
    return NotificationHelper.Type.PUMP;
  }

  @Override public final int[] getRecorderIds() {
    return new int[]{recorder.id};
  }
}
