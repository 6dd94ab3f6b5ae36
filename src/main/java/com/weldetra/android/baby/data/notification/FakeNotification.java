/*
 * Minimal timer notification built from the first recorder id: a fixed title, the recorder's start
 * time and formatted elapsed time, no buttons, never over its threshold, and no reaction to any
 * action.
 */
package com.weldetra.android.baby.data.notification;

import android.app.Notification;
import android.content.Context;
import androidx.core.app.NotificationCompat;

import com.weldetra.android.baby.util.NotificationHelper;
import com.weldetra.android.baby.util.TimerRecorderManager;

public class FakeNotification extends BaseNotification {
  TimerRecorderManager.TimerRecorder recorder;

  public FakeNotification(Context context, TimerRecorderManager timerRecorderManager,
      int... timerIds) {
    super(context, timerRecorderManager, timerIds);
    // Only timerIds[0] is read; an empty array throws ArrayIndexOutOfBoundsException here.
    recorder = timerRecorderManager.getRecorder(timerIds[0]);
  }

  @Override public final boolean isOverThreshold() {
    return false;
  }

  @Override public final Notification buildNotification() {
    NotificationCompat.Builder builder = BaseNotification.createBuilder(context);
    builder.setContentTitle("Fake Notification")
           .setWhen(recorder.getStartTime())
           .setContentText(formatDuration(recorder.getDuration()));
    return builder.build();
  }

  @Override public final void handleAction(NotificationHelper.Action action,
      NotificationHelper notificationHelper, int notificationId) {
  }

  @Override public final NotificationHelper.Type getType() {
    return NotificationHelper.Type.FAKE;
  }

  /**
   * A fresh one-element array on each call, so callers cannot alter state held here.
   */
  @Override public final int[] getRecorderIds() {
    return new int[]{recorder.id};
  }
}
