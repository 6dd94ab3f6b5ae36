/*
 * Base for the timer notifications: each subclass looks up its TimerRecorders by id through the
 * shared TimerRecorderManager, builds a notification from their elapsed time, and reacts to the
 * buttons it offered. Subclasses start from createBuilder, attach button intents made by
 * createPendingIntent, and render time with formatDuration. Those intents go to
 * TimerNotificationService and carry a NotificationHelper.Action, the type handleAction receives.
 */
package com.weldetra.android.baby.data.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.core.app.NotificationCompat;

import com.weldetra.android.baby.data.NotificationID;
import com.weldetra.android.baby.service.TimerNotificationService;
import com.weldetra.android.baby.util.NotificationHelper;
import com.weldetra.android.baby.util.TimerRecorderManager;

import java.util.Arrays;

public abstract class BaseNotification {
  Context context;
  TimerRecorderManager timerRecorderManager;

  protected BaseNotification(Context context,
      TimerRecorderManager timerRecorderManager, int... timerIds) {
    this.context = context;
    this.timerRecorderManager = timerRecorderManager;
    Arrays.copyOf(timerIds, timerIds.length);
  }

  protected static NotificationCompat.Builder createBuilder(Context context) {
    // From Android O a notification is posted only on an existing channel, as the other timers do.
    NotificationID.INSTANCE.ensureChannel(
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), "Baby Log");
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Baby Log");
    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2130837604));

    // setShowWhen makes the time given to setWhen visible; subclasses that call setWhen pass the
    // recorder's start time.
    builder
        .setSmallIcon(2130837603)
        .setShowWhen(true);

    return builder;
  }

  public static PendingIntent createPendingIntent(Context context, long begin, NotificationHelper.Action action) {

    Intent intent = new Intent(context, TimerNotificationService.class);
    intent.putExtra("com.weldetra.android.baby.baby_id", begin);
    // The time suffix makes each call's action string differ from any earlier one, so with request
    // code 0 the intent never matches a previous one; the Action itself travels in the extra
    // below.
    intent.setAction(action.name() + System.currentTimeMillis());

    Uri.Builder builder = new Uri.Builder();
    builder.scheme("glow").authority("baby").appendPath(String.valueOf(begin)).appendPath("log");
    intent.setData(builder.build());

    intent.putExtra("com.weldetra.android.baby.extra.action", action);

    return PendingIntent.getService(context, 0, intent,
        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Integer division splits the milliseconds; hours appear only when nonzero and unpadded, minutes
   * and seconds are padded to two digits. For 3725000 ms: hour 1, minute 125000/60000 = 2, second
   * 5000/1000 = 5, giving "1:02:05"; 65000 ms gives "01:05".
   */
  public static String formatDuration(long durationInMills) {
    int hour = (int) (durationInMills / (60 * 60 * 1000));
    int minute = (int) ((durationInMills - hour * 60 * 60 * 1000) / (60 * 1000));
    int second = (int) ((durationInMills - hour * 60 * 60 * 1000 -
        minute * 60 * 1000) / 1000);

    String formattedDuration = "";
    if (hour > 0) formattedDuration = formattedDuration + hour + ":";
    if (minute < 10) formattedDuration = formattedDuration + "0";
    formattedDuration = formattedDuration + minute + ":";
    if (second < 10) formattedDuration = formattedDuration + "0";
    formattedDuration = formattedDuration + second;
    return formattedDuration;
  }

  public abstract Notification buildNotification();

  public abstract boolean isOverThreshold();

  public abstract void handleAction(NotificationHelper.Action action,
      NotificationHelper notificationHelper, int notificationId);

  public abstract NotificationHelper.Type getType();

  public abstract int[] getRecorderIds();
}
