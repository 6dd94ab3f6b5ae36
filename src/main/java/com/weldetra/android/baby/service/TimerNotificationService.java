/*
 * Refreshes every notification in NotificationHelper.runningNotifications about once a second
 * while any exist, and passes intent actions to both its running and stopped notifications.
 * onStartCommand starts or stops a self-reposting TimerRunnable depending on whether the running
 * map is empty. Each tick rebuilds and re-posts every running notification, stops those over their
 * threshold, and ends the chain once the map is empty. timerScheduled keeps a second chain from
 * starting, and notificationHelper must be injected in onCreate before onStartCommand reads it.
 */
package com.weldetra.android.baby.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import androidx.core.app.NotificationManagerCompat;

import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.data.notification.BaseNotification;
import com.weldetra.android.baby.util.NotificationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class TimerNotificationService extends Service {
  private final IBinder binder = new TimerBinder();

  private NotificationManagerCompat notificationManager;
  private Handler handler;
  private TimerRunnable timerRunnable = new TimerRunnable();
  /**
   * True from the first post until stopTimer, so repeated startTimer calls never queue parallel
   * 1000 ms chains.
   */
  private boolean timerScheduled = false;

  NotificationHelper notificationHelper;

  @Override public void onCreate() {
    super.onCreate();
    BabyApplication.getComponent(this).inject(this);
    // A Handler built with no looper binds to the looper of the thread running onCreate, so every
    // tick runs on that thread.
    handler = new Handler();
    notificationManager = NotificationManagerCompat.from(this);
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    // The timer state is decided from the map as it is before any action below changes it.
    if (notificationHelper.runningNotifications.size() > 0) {
      startTimer();
    } else {
      stopTimer();
    }
    if (intent != null) {
      NotificationHelper.Action action = (NotificationHelper.Action) intent.getSerializableExtra(
          "com.weldetra.android.baby.extra.action");
      // The action extra is applied only when the intent also has a non-null action string, and
      // the same action goes to every entry of both maps with its id.
      if (intent.getAction() != null) {
        Map<Integer, BaseNotification> running = notificationHelper.runningNotifications;
        for (Map.Entry<Integer, BaseNotification> entry : running.entrySet()) {
          BaseNotification notification = entry.getValue();
          notification.handleAction(action, notificationHelper, entry.getKey());
        }

        Map<Integer, BaseNotification> stopped = notificationHelper.stoppedNotifications;
        for (Map.Entry<Integer, BaseNotification> entry : stopped.entrySet()) {
          BaseNotification notification = entry.getValue();
          notification.handleAction(action, notificationHelper, entry.getKey());
        }
      }
    }
    // START_STICKY lets the system restart the service with a null intent, which is why the intent
    // is checked above.
    return START_STICKY;
  }

  public final void startTimer() {
    if (!timerScheduled) {
      handler.post(timerRunnable);
      timerScheduled = true;
    }
  }

  public final void stopTimer() {
    // Removing pending posts has no effect when nothing is queued, so this may be called at any
    // time.
    handler.removeCallbacks(timerRunnable);
    timerScheduled = false;
  }

  @Override public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override public void onDestroy() {
    // Stopping before super.onDestroy ensures that no tick is left pending on the handler.
    stopTimer();
    super.onDestroy();
    Timber.d("TimerNotificationService destroyed");
  }

  public class TimerBinder extends Binder {
  }

  private class TimerRunnable implements Runnable {
    @Override public void run() {
      Set<Map.Entry<Integer, BaseNotification>> running =
          notificationHelper.runningNotifications.entrySet();
      if (running.iterator().hasNext()) {
        List<Integer> overThreshold = new ArrayList<>();
        for (Map.Entry<Integer, BaseNotification> entry : running) {
          // updates the notification
          notificationManager.notify(entry.getKey(), entry.getValue().buildNotification());

          // An over-threshold notification still gets this final notify before it is stopped.
          if (entry.getValue().isOverThreshold()) {
            overThreshold.add(entry.getKey());
          }
        }
        // Ids are gathered first so stopNotification is never called while runningNotifications is
        // being iterated.
        for (Integer id : overThreshold) {
          notificationHelper.stopNotification(id);
        }
        // Reposts itself every 1000 ms. The chain ends only through stopTimer, here, in
        // onStartCommand or in onDestroy.
        handler.postDelayed(this, 1000);
      } else {
        // Clearing timerScheduled here lets a later onStartCommand start the chain again.
        stopTimer();
      }
    }
  }
}
