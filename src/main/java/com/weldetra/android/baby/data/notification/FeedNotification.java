/*
 * Notification for a two-sided timer: the first id is the left recorder and the second the right.
 * leftFirst tracks which side handleAction treats as running, so SWITCH stops that side and starts
 * the other. Under a combined 90 minutes the buttons are SAVE and SWITCH; at or above it they
 * become opening the feeding log and FEED_DISCARD.
 */
package com.weldetra.android.baby.data.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import androidx.core.app.NotificationCompat;

import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.util.NotificationHelper;
import com.weldetra.android.baby.util.TimerRecorderManager;
import com.google.common.base.Preconditions;

public class FeedNotification extends BaseNotification {

  TimerRecorderManager.TimerRecorder leftRecorder;
  TimerRecorderManager.TimerRecorder rightRecorder;
  /**
   * True means the next SWITCH stops left and starts right.
   */
  boolean leftFirst = true;
  long startTime;

  public FeedNotification(Context context, TimerRecorderManager timerRecorderManager,
      int... timerIds) {
    super(context, timerRecorderManager, timerIds);

    // With fewer than two ids both recorders stay null and startTime stays 0.
    if (timerIds.length >= 2) {
      leftRecorder = timerRecorderManager.getRecorder(timerIds[0]);
      rightRecorder = timerRecorderManager.getRecorder(timerIds[1]);

      Preconditions.checkNotNull(leftRecorder);
      Preconditions.checkNotNull(rightRecorder);

      // The starting side follows whether the left recorder was running at construction; the left
      // recorder's babyId is the begin value for every intent built here.
      leftFirst = leftRecorder.running;
      startTime = leftRecorder.babyId;
    }
  }

  @Override public final boolean isOverThreshold() {
    // Both sides are summed against 5400000 ms, 90 minutes, with >=: 50 + 40 minutes counts as
    // over, 50 + 39 does not.
    return leftRecorder.getDuration() + rightRecorder.getDuration() >= 5400000L;
  }

  @Override public final Notification buildNotification() {
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
        FeedingLogActivity.createIntent(context, "notification", startTime), PendingIntent.FLAG_IMMUTABLE);
    NotificationCompat.Builder builder = createBuilder(context);
    // Past the threshold the timer buttons are replaced by opening the log and discarding.
    if (isOverThreshold()) {
      builder.addAction(2130837834, context.getResources().getString(2131231009),
          pendingIntent)
             .addAction(2130837825,
                 context.getResources().getString(2131231008),
                 createPendingIntent(context, startTime, NotificationHelper.Action.FEED_DISCARD));
    } else {
      builder.addAction(2130837908,
          context.getResources().getString(2131231014),
          createPendingIntent(context, startTime, NotificationHelper.Action.SAVE))
             .addAction(2130837909, context.getResources().getString(2131231015),
                 createPendingIntent(context, startTime, NotificationHelper.Action.SWITCH));
    }
    return builder.build();
  }

  @Override public final void handleAction(NotificationHelper.Action action,
      NotificationHelper notificationHelper, int notificationId) {
    // SWITCH stops the current side and starts the other using separate currentTimeMillis calls,
    // then flips leftFirst; SAVE stops both; FEED_DISCARD resets both and removes the
    // notification. Any other action does nothing.
    if (action.equals(NotificationHelper.Action.SWITCH)) {
      if (leftFirst) {
        leftRecorder.stop(System.currentTimeMillis());
        rightRecorder.start(System.currentTimeMillis());
      } else {
        leftRecorder.start(System.currentTimeMillis());
        rightRecorder.stop(System.currentTimeMillis());
      }
      leftFirst = !leftFirst;
    } else if (action.equals(NotificationHelper.Action.SAVE)) {
      leftRecorder.stop(System.currentTimeMillis());
      rightRecorder.stop(System.currentTimeMillis());
    } else if (action.equals(NotificationHelper.Action.FEED_DISCARD)) {
      leftRecorder.reset();
      rightRecorder.reset();
      notificationHelper.stopNotification(notificationId);
      notificationHelper.dismissNotification(notificationId);
    }
  }

  @Override public final NotificationHelper.Type getType() {
    return NotificationHelper.Type.FEED;
  }

  @Override public final int[] getRecorderIds() {
    return new int[]{leftRecorder.id, rightRecorder.id};
  }
}
