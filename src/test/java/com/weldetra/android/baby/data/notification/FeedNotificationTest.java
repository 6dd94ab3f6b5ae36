package com.weldetra.android.baby.data.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** TIMER: the two-sided feed notification's Discard, offered past 90 minutes, resets both sides and takes the notification away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class FeedNotificationTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void discardPastNinetyMinutesResetsTimersAndDismisses() throws Exception {
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    TimerRecorderManager recorders = new TimerRecorderManager(SignedIn.app());
    TimerRecorderManager_MembersInjector.create(() -> prefs).injectMembers(recorders);
    // The left side has run for 100 minutes; the right side has not started.
    prefs.putString("timer_recorder_ids", "[1,2]");
    prefs.putString("timer_recorder_1", "{\"babyId\":7,\"running\":true,\"startTime\":"
        + (System.currentTimeMillis() - 6000000L) + ",\"duration\":0}");
    prefs.putString("timer_recorder_2", "{\"babyId\":7,\"running\":false,\"startTime\":0,\"duration\":0}");
    NotificationHelper helper = new NotificationHelper(SignedIn.app(), recorders, prefs);
    BaseNotification feed = helper.createNotification(NotificationHelper.Type.FEED, 1, 2);
    int id = helper.registerNotification(feed);
    assertTrue(feed.isOverThreshold());

    feed.handleAction(NotificationHelper.Action.FEED_DISCARD, helper, id);
    assertEquals(0L, recorders.getRecorder(1).getDuration());
    assertFalse(recorders.getRecorder(1).running);
    assertFalse(helper.runningNotifications.containsKey(id));
  }
}
