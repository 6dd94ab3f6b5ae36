/*
 * Checks that a feed or sleep notification past its threshold handles its Discard action by
 * resetting its timers and removing itself from the helper's running map, and that a built timer
 * notification names a channel that exists. Each test injects the signed-in component's
 * LocalUserPref into a new TimerRecorderManager, writes recorder state as JSON under
 * "timer_recorder_ids" and "timer_recorder_<id>", and then builds a NotificationHelper on the same
 * recorders and prefs. The prefs must be written before the helper creates the notification,
 * because the timers it reports come from that state.
 */
package com.weldetra.android.baby.data.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.util.NotificationHelper;
import com.weldetra.android.baby.util.TimerRecorderManager;
import com.weldetra.android.baby.util.TimerRecorderManager_MembersInjector;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** TIMER: a notification's Discard, offered past its threshold, resets its timers and takes the notification away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class FeedNotificationTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void discardPastNinetyMinutesResetsTimersAndDismisses() throws Exception {
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    TimerRecorderManager recorders = new TimerRecorderManager(SignedIn.app());
    // The members injector hands the recorder manager the same prefs object the test writes below;
    // the constructor alone is not given it.
    TimerRecorderManager_MembersInjector.create(() -> prefs).injectMembers(recorders);
    // The left side has run for 100 minutes; the right side has not started.
    prefs.putString("timer_recorder_ids", "[1,2]");
    // 6,000,000 ms before now is 100 minutes, past the ninety minutes the test name gives, with no
    // stored duration added.
    prefs.putString("timer_recorder_1", "{\"babyId\":7,\"running\":true,\"startTime\":"
        + (System.currentTimeMillis() - 6000000L) + ",\"duration\":0}");
    prefs.putString("timer_recorder_2", "{\"babyId\":7,\"running\":false,\"startTime\":0,\"duration\":0}");
    NotificationHelper helper = new NotificationHelper(SignedIn.app(), recorders, prefs);
    // A FEED notification takes two recorder ids, here 1 and 2, the running and the unstarted side
    // written above.
    BaseNotification feed = helper.createNotification(NotificationHelper.Type.FEED, 1, 2);
    // The returned id is the key that runningNotifications must lose after the discard.
    int id = helper.registerNotification(feed);
    // Guards the premise: if the notification were not past its threshold, the discard checks
    // below would not cover the case this test is about.
    assertTrue(feed.isOverThreshold());

    feed.handleAction(NotificationHelper.Action.FEED_DISCARD, helper, id);
    // Both a zero duration and a stopped timer are needed to count as a reset; stopping alone
    // would leave the 100 minutes.
    assertEquals(0L, recorders.getRecorder(1).getDuration());
    assertFalse(recorders.getRecorder(1).running);
    assertFalse(helper.runningNotifications.containsKey(id));
  }

  @Test
  public void sleepDiscardPastADayResetsTimerAndDismisses() throws Exception {
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    TimerRecorderManager recorders = new TimerRecorderManager(SignedIn.app());
    TimerRecorderManager_MembersInjector.create(() -> prefs).injectMembers(recorders);
    // The sleep timer has run for 25 hours.
    prefs.putString("timer_recorder_ids", "[3]");
    // 90,000,000 ms is 25 hours, one hour past a day, so the single SLEEP recorder is over its
    // threshold.
    prefs.putString("timer_recorder_3", "{\"babyId\":7,\"running\":true,\"startTime\":"
        + (System.currentTimeMillis() - 90000000L) + ",\"duration\":0}");
    NotificationHelper helper = new NotificationHelper(SignedIn.app(), recorders, prefs);
    BaseNotification sleep = helper.createNotification(NotificationHelper.Type.SLEEP, 3);
    int id = helper.registerNotification(sleep);
    assertTrue(sleep.isOverThreshold());

    sleep.handleAction(NotificationHelper.Action.SLEEP_DISCARD, helper, id);
    assertEquals(0L, recorders.getRecorder(3).getDuration());
    assertFalse(helper.runningNotifications.containsKey(id));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the real BitmapFactory, which gives null for an icon it cannot open
  public void timerNotificationIsBuiltOnAnExistingChannel() throws Exception {
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    TimerRecorderManager recorders = new TimerRecorderManager(SignedIn.app());
    TimerRecorderManager_MembersInjector.create(() -> prefs).injectMembers(recorders);
    prefs.putString("timer_recorder_ids", "[4]");
    prefs.putString("timer_recorder_4", "{\"babyId\":7,\"running\":true,\"startTime\":"
        + (System.currentTimeMillis() - 60000L) + ",\"duration\":0}");
    NotificationHelper helper = new NotificationHelper(SignedIn.app(), recorders, prefs);
    // The FAKE type is built on one recorder started 60,000 ms (one minute) ago.
    Notification shown = helper.createNotification(NotificationHelper.Type.FAKE, 4).buildNotification();
    // From Android O a notification without an existing channel is not posted.
    assertNotNull("the notification names no channel", shown.getChannelId());
    // A channel id alone is not enough: the NotificationManager must also return a channel
    // registered under that id.
    assertNotNull("its channel does not exist", SignedIn.app().getSystemService(NotificationManager.class)
        .getNotificationChannel(shown.getChannelId()));
  }
}
