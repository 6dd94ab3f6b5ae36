/*
 * Runs breast and tummy timers through TimerService. In the first test a started breast timer's
 * left side outlives the feeding screen, and the test takes the last TimerService start the app
 * queued. It backdates the start times by ten minutes before delivering that start. It checks that
 * Stop & save points at home, then replays home's step as a stop-and-save start. The expiry tests
 * seed old start times, start the service directly, send Discard's intent and then the dismiss
 * start it queues. The last test calls BreastRecord.stopBreastAtMax on prefs alone.
 */
package com.weldetra.android.baby.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.dailyLog.TimerState;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** TIMER: a breast timer started on the feeding screen runs on in TimerService once the screen is left and its notification's Stop & save saves the feed; expired tummy and breast timers are discarded from their notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TimerFromScreenTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void breastTimerLeftRunningStopsFromItsNotification() throws Exception {
    long babyId = SignedIn.signIn("tia@example.com");
    ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
    // Binding TimerService now reaches this instance, as the feeding screen expects.
    shadowOf(SignedIn.app()).setComponentNameAndServiceForBindService(
        new ComponentName(SignedIn.app(), TimerService.class), service.get().onBind(new Intent()));
    ActivityController<FeedingLogActivity> screen = Robolectric.buildActivity(FeedingLogActivity.class,
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 0, babyId)).setup().visible();
    FeedingBreastFragment breast = LogScreens.fragment(screen.get(), FeedingBreastFragment.class);
    breast.binding.timerModeBinding.playPause.leftButton.performClick();
    screen.pause().stop().destroy(); // the user leaves the screen with the left side running

    Intent started = null;
    // Drains the queue and keeps the last TimerService start; other services' starts are ignored.
    for (Intent i; (i = shadowOf(SignedIn.app()).getNextStartedService()) != null; ) {
      if (i.getComponent() != null && TimerService.class.getName().equals(i.getComponent().getClassName())) started = i;
    }
    assertNotNull("leaving the screen started no timer service", started);
    // Ten minutes pass.
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    // 600 s back, and the saved left time must be at least 590 s. Both the overall and the left
    // start are moved.
    long tenAgo = System.currentTimeMillis() / 1000 - 600;
    prefs.setBreastTimerStart(babyId, tenAgo);
    prefs.setLeftTimerStart(babyId, tenAgo);
    // Delivered only after the rewrite, so the service starts from the ten-minute-old times.
    service.withIntent(started).startCommand(0, 1);
    Notification shown = AppStart.waitFor(() -> shadowOf(service.get()).getLastForegroundNotification());
    assertNotNull("no timer notification", shown);
    assertEquals(SignedIn.app().getString(R.string.notification_breast),
        shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

    Notification.Action stop = null;
    for (Notification.Action a : shown.actions) {
      // Keeps the last action with the Stop & save title.
      if (SignedIn.app().getString(R.string.notification_stop_save).contentEquals(a.title)) stop = a;
    }
    assertNotNull("no Stop & save action", stop);
    Intent home = shadowOf(stop.actionIntent).getSavedIntent();
    assertEquals(NewHomeActivity.class.getName(), home.getComponent().getClassName());
    // Only the intent's target and pending action are checked; home itself is not run here.
    assertEquals(10003, home.getIntExtra("NewHomeActivity.pendingAction", 0));
    // NewHomeActivity's part on that intent: it binds the service and hands it the breast save.
    service.withIntent(TimerService.Companion.createIntent(SignedIn.app(), babyId,
        BreastRecord.ACTION_STOP_AND_SAVE, TimerRecordsManager.RecordType.BREAST)).startCommand(0, 2);

    // Requires exactly one matching feed row.
    assertNotNull("the feed was not saved", AppStart.waitFor(() -> SignedIn.count("BabyFeedData",
        "baby_id = ? AND feed_type = 1 AND breast_left_time >= 590", "" + babyId) == 1 ? true : null));
    service.destroy();
  }

  @Test
  public void expiredTummyTimerIsDiscardedFromItsNotification() throws Exception {
    long babyId = SignedIn.signIn("uma@example.com");
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    // A tummy timer left running for 25 hours (past its 24-hour cap).
    prefs.putLong(System.currentTimeMillis() / 1000 - 25 * 3600, "timer.tummy.start" + babyId);
    ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
    service.withIntent(TimerService.Companion.createIntent(SignedIn.app(), babyId,
        TimerService.ACTION_START, TimerRecordsManager.RecordType.TUMMY)).startCommand(0, 1);
    Notification shown = AppStart.waitFor(() -> shadowOf(service.get()).getLastForegroundNotification());
    assertNotNull("no timer notification", shown);
    Notification.Action discard = null;
    for (Notification.Action a : AppStart.waitFor(() -> shadowOf(service.get()).getLastForegroundNotification().actions)) {
      if (SignedIn.app().getString(R.string.notification_discard).contentEquals(a.title)) discard = a;
    }
    assertNotNull("the expired timer offers no Discard", discard);

    // Discard clears the tummy start to 0 and queues the record's dismiss.
    service.withIntent(shadowOf(discard.actionIntent).getSavedIntent()).startCommand(0, 2);
    assertEquals(0, prefs.getTummyTimerStart(babyId));
    service.withIntent(shadowOf(SignedIn.app()).getNextStartedService()).startCommand(0, 3); // the record's dismiss
    assertEquals(0, service.get().recordsManager.getRecords().size());
    service.destroy();
  }

  @Test
  public void expiredBreastTimerIsDiscardedFromItsNotification() throws Exception {
    long babyId = SignedIn.signIn("una@example.com");
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    // The left side left running for 100 minutes (past the 90-minute cap).
    long hundredAgo = System.currentTimeMillis() / 1000 - 6000;
    prefs.setBreastTimerStart(babyId, hundredAgo);
    prefs.setLeftTimerStart(babyId, hundredAgo);
    ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
    service.withIntent(TimerService.Companion.createIntent(SignedIn.app(), babyId,
        TimerService.ACTION_START, TimerRecordsManager.RecordType.BREAST)).startCommand(0, 1);
    Notification.Action discard = AppStart.waitFor(() -> {
      Notification shown = shadowOf(service.get()).getLastForegroundNotification();
      // Guards against a missing notification or actions, so the wait keeps polling instead of
      // throwing.
      for (Notification.Action a : shown == null || shown.actions == null ? new Notification.Action[0] : shown.actions) {
        if (SignedIn.app().getString(R.string.notification_discard).contentEquals(a.title)) return a;
      }
      return null;
    });
    assertNotNull("the expired timer offers no Discard", discard);

    service.withIntent(shadowOf(discard.actionIntent).getSavedIntent()).startCommand(0, 2);
    assertEquals(0, prefs.getBreastTimerStart(babyId));
    Intent dismiss = null;
    // The last queued TimerService start is the dismiss that Discard asked for.
    for (Intent i; (i = shadowOf(SignedIn.app()).getNextStartedService()) != null; ) {
      if (i.getComponent() != null && TimerService.class.getName().equals(i.getComponent().getClassName())) dismiss = i;
    }
    assertNotNull("discard did not dismiss the record", dismiss);
    service.withIntent(dismiss).startCommand(0, 3);
    assertEquals(0, service.get().recordsManager.getRecords().size());
    service.destroy();
  }

  @Test
  public void breastTimerCappedAtNinetyMinutesIsKeptPaused() throws Exception {
    // No sign-in and no service: baby id 7 is used only as a key in prefs.
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    // The left side left running for 100 minutes (past the 90-minute cap).
    long hundredAgo = System.currentTimeMillis() / 1000 - 6000;
    prefs.setBreastTimerStart(7L, hundredAgo);
    prefs.setLeftTimerStart(7L, hundredAgo);
    BreastRecord.stopBreastAtMax(7L, prefs);
    assertEquals(TimerState.PAUSED, prefs.getBreastTimerState(7L));
    // The left span is cut to exactly 5400 s, so the end lies 600 s before now: start = now -
    // 6000, end = start + 5400.
    assertEquals(5400L, prefs.getLeftTimerEnd(7L) - prefs.getLeftTimerStart(7L));
  }
}
