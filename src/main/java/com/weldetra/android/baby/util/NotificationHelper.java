/*
 * Tracks in-app notification wrappers by id and keeps the running ones in user preferences so they
 * survive a restart. createNotification builds a wrapper by type, registerNotification gives it
 * the next id and stores it, stopNotification moves it to the stopped map, and dismissNotification
 * cancels the system notification and forgets it. Every change to the running map rewrites the
 * saved list. The constructor rebuilds wrappers from that list, gives them fresh ids and points
 * any saved pump timer at its new id.
 */
package com.weldetra.android.baby.util;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.weldetra.android.baby.data.notification.BaseNotification;
import com.weldetra.android.baby.data.notification.FakeNotification;
import com.weldetra.android.baby.data.notification.FeedNotification;
import com.weldetra.android.baby.data.notification.PumpNotification;
import com.weldetra.android.baby.data.notification.SleepNotification;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Helps manage all running Fake, feeding, sleeping, pumping notifications
 */
public class NotificationHelper {
  // counter for notification id
  private int notificationIdCounter;

  /**
   * mapping from notificationId to Notification
   */
  public Map<Integer, BaseNotification> runningNotifications = new ConcurrentHashMap<>();
  /**
   * Wrappers that are stopped but not yet dismissed, keyed by the same id. Entries leave only
   * through dismissNotification or a restore.
   */
  public Map<Integer, BaseNotification> stoppedNotifications = new ConcurrentHashMap<>();

  Context context;
  private NotificationManagerCompat notificationManager;
  private TimerRecorderManager timerRecorderManager;
  private LocalUserPref userPref;

  public NotificationHelper(final Context context, final TimerRecorderManager timerRecorderManager,
      final LocalUserPref userPref) {
    this.context = context;
    this.timerRecorderManager = timerRecorderManager;
    this.userPref = userPref;
    this.notificationManager = NotificationManagerCompat.from(context);
    // The first registered notification gets 10001. The counter itself is not persisted, so each
    // new helper starts again from here.
    this.notificationIdCounter = 10000;

    // Restore uses userPref, notificationManager and the counter, so those assignments must come
    // before this call.
    restoreRunningNotifications(); // must be put after this.runningNotifications created
  }

  public enum Type {
    FEED, SLEEP, PUMP, FAKE
  }

  public enum Action {
    START, SAVE, SLEEP_DISCARD, FEED_DISCARD, PUMP_DISCARD, SWITCH
  }

  // create notification wrapper given its event meta data
  public final BaseNotification createNotification(final Type type, final int... itemIds) {
    BaseNotification n;
    switch (type) {
      case FEED:
        n = new FeedNotification(context, timerRecorderManager, itemIds);
        break;
      case SLEEP:
        n = new SleepNotification(context, timerRecorderManager, itemIds);
        break;
      case PUMP:
        n = new PumpNotification(context, timerRecorderManager, itemIds);
        break;
      // FAKE takes this default branch.
      default:
        n = new FakeNotification(context, timerRecorderManager, itemIds);
    }
    return n;
  }

  // register notification wrapper and assigned id
  public final int registerNotification(BaseNotification newNotification) {
    // The counter is incremented before the put, so the returned id is the key just used. The
    // saved list is rewritten on every registration.
    notificationIdCounter += 1;
    runningNotifications.put(notificationIdCounter, newNotification);
    persistRunningNotifications();
    return notificationIdCounter;
  }

  // remove notification wrapper
  public final void stopNotification(final int notificationId) {
    Timber.d("removeRunningNotification");
    BaseNotification baseN = runningNotifications.get(notificationId);
    runningNotifications.remove(notificationId);
    // An unknown id only rewrites the saved list; nothing is added to the stopped map.
    if (baseN != null) {
      stoppedNotifications.put(notificationId, baseN);
    }
    persistRunningNotifications();
  }

  // cancel notification by id
  public final void dismissNotification(final int notificationId) {
    // The system notification is cancelled even when the id is in neither map.
    notificationManager.cancel(notificationId);
    if (stoppedNotifications.containsKey(notificationId)) {
      stoppedNotifications.remove(notificationId);
    }
  }

  private void restoreRunningNotifications() {
    String notificationDataListInString =
        userPref.getString("running_notification_list", null);

    if (!TextUtils.isEmpty(notificationDataListInString)) {
      // The key is cleared before rebuilding. Each registerNotification below writes the list
      // again, so afterwards it holds only the entries restored here.
      userPref.remove("running_notification_list");

      // remove previous running notifications
      Iterator<Map.Entry<Integer, BaseNotification>> iterator =
          runningNotifications.entrySet().iterator();
      while (iterator.hasNext()) {
        notificationManager.cancel(iterator.next().getKey());
        iterator.remove();
      }
      Iterator<Map.Entry<Integer, BaseNotification>> iterator2 =
          stoppedNotifications.entrySet().iterator();
      while (iterator2.hasNext()) {
        notificationManager.cancel(iterator2.next().getKey());
        iterator2.remove();
      }

      // Each saved entry holds a type and its recorder ids, the shape that
      // persistRunningNotifications writes.
      List<NotificationData> list = new Gson()
          .fromJson(notificationDataListInString,
              new TypeToken<List<NotificationData>>() {
              }.getType());

      for (NotificationData notificationData : list) {
        // Entries without a type or ids are dropped and are not written back.
        if (notificationData.type == null || notificationData.ids.length <= 0) {
          continue;
        }
        BaseNotification baseNotification = createNotification(notificationData.type,
            notificationData.ids);
        // Old ids are not reused: on a fresh counter, two saved entries are registered again as
        // 10001 and 10002.
        int notificationId = registerNotification(baseNotification);

        if (notificationData.type == Type.PUMP) {
          PumpTimerData pumpTimerData = new Gson()
              .fromJson(userPref.getString("pump_timer_data", null),
                  PumpTimerData.class);

          // Cancels the system notification of the previously saved pump timer, whose id belongs
          // to the old numbering.
          if (pumpTimerData != null) {
            notificationManager.cancel(pumpTimerData.notificationId);
          }

          pumpTimerData = new PumpTimerData();
          pumpTimerData.notificationId = notificationId;
          // The timer now points at the new id and at the first recorder id of the rebuilt
          // wrapper. With several pump entries, the last one wins.
          pumpTimerData.itemId = baseNotification.getRecorderIds()[0];

          userPref.putString("pump_timer_data", new Gson().toJson(pumpTimerData));
        }
      }
    }
  }

  private void persistRunningNotifications() {
    List<NotificationData> notificationDataList = new ArrayList<>();

    // The whole running map is serialized each time. Stopped wrappers are not saved, so they are
    // lost on restore.
    for (Map.Entry<Integer, BaseNotification> entry : runningNotifications.entrySet()) {
      BaseNotification notification = entry.getValue();

      NotificationData data = new NotificationData();
      int[] ids = notification.getRecorderIds();
      // A copy, so the saved list does not share the wrapper's array.
      data.ids = Arrays.copyOf(ids, ids.length);
      data.type = notification.getType();
      notificationDataList.add(data);
    }

    String notificationDataListInString = new Gson().toJson(notificationDataList);
    userPref.putString("running_notification_list", notificationDataListInString);
  }

  public class NotificationData {
    Type type;
    int[] ids;
  }

  /** The running pump timer as "pump_timer_data" holds it: its notification and its recorder. */
  public static class PumpTimerData {
    int notificationId;
    int itemId;
  }
}
