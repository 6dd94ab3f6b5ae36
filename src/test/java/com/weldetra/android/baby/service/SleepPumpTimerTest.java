/*
 * Tests sleep and pump timers in TimerService under Robolectric. timerService creates the service
 * and registers its binder with the shadow application, so app code that binds TimerService
 * reaches this instance. Robolectric only records startService calls, so deliverStarts replays the
 * app's queued starts into that same instance. action picks a notification button by its title
 * string. Each test either leaves a log screen with a timer running or seeds a start time in
 * LocalUserPref. It then acts on the foreground notification and checks database rows, prefs or
 * the service's record list.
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
import com.weldetra.android.baby.data.NotificationID;
import com.weldetra.android.baby.storage.db.Timer;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.ui.LinkDispatcher;
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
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

/**
 * TIMER: sleep and pump timers started on their screens run on in TimerService once the screen is left, are
 * notified, and stop from their notification (running and expired).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SleepPumpTimerTest {
  /**
   * One server for the whole class, started and stopped around all of its tests.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** The app's TimerService, bindable as Android makes it. */
  private static ServiceController<TimerService> timerService() {
    // Only create() runs here; starts come later through startCommand.
    ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
    // After this, binding the TimerService component connects to the binder of this one instance.
    shadowOf(SignedIn.app()).setComponentNameAndServiceForBindService(
        new ComponentName(SignedIn.app(), TimerService.class), service.get().onBind(new Intent()));
    return service;
  }

  /** Hands each start of TimerService the app asked for since the last call to the service, as Android does. */
  private static void deliverStarts(ServiceController<TimerService> service) {
    // Each getNextStartedService removes one queued intent, so a later call sees only newer
    // starts; starts of other services are dropped.
    for (Intent i; (i = shadowOf(SignedIn.app()).getNextStartedService()) != null; ) {
      if (i.getComponent() != null && TimerService.class.getName().equals(i.getComponent().getClassName())) {
        // Flags 0 and start id 1 for every replayed start.
        service.withIntent(i).startCommand(0, 1);
      }
    }
  }

  private static Notification.Action action(Notification shown, int title) {
    for (Notification.Action a : shown.actions) {
      // contentEquals compares the resource string with the CharSequence title; the first match
      // wins, and null means no action has that title.
      if (SignedIn.app().getString(title).contentEquals(a.title)) return a;
    }
    return null;
  }

  @Test
  public void sleepTimerLeftRunningStopsFromItsNotification() throws Exception {
    long babyId = SignedIn.signIn("sia@example.com");
    ServiceController<TimerService> service = timerService();
    ActivityController<SleepingLogActivity> screen = Robolectric.buildActivity(SleepingLogActivity.class,
        SleepingLogActivity.Companion.createIntentForBaby(SignedIn.app(), "home_log_button", babyId)).setup().visible();
    screen.get().binding.timerModeBinding.playPauseView.performClick(); // its XML click target, toggleTimer
    // Waits until the screen has written an unfinished timer row, the row home later hands to the
    // service.
    AppStart.waitFor(() -> SignedIn.count("timer", "baby_id = ? AND finished = 0", "" + babyId) > 0 ? true : null);
    screen.pause().stop().destroy(); // the user leaves the screen with the timer running

    // Home shows again and hands the running sleep timer to the service.
    Robolectric.buildActivity(NewHomeActivity.class, NewHomeActivity.Companion.createIntent(SignedIn.app()))
        .create().start().resume();
    // getAllStartedServices only reads the record, unlike getNextStartedService, so the start
    // stays queued for deliverStarts.
    AppStart.waitFor(() -> shadowOf(SignedIn.app()).getAllStartedServices().stream().anyMatch(i -> i.getComponent() != null
        && TimerService.class.getName().equals(i.getComponent().getClassName())) ? true : null);
    deliverStarts(service);
    // The last notification the service passed to startForeground.
    Notification shown = AppStart.waitFor(() -> shadowOf(service.get()).getLastForegroundNotification());
    assertNotNull("no timer notification", shown);
    assertEquals(SignedIn.app().getString(R.string.notification_sleeping),
        shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

    Notification.Action stop = action(shown, R.string.notification_stop_save);
    assertNotNull("no Stop & save action", stop);
    // The action opens home, which binds the service and hands it the save.
    Intent home = shadowOf(stop.actionIntent).getSavedIntent();
    Robolectric.buildActivity(NewHomeActivity.class, home).create().start().resume();
    // Requires exactly one sleep row, so a duplicate save fails too.
    assertNotNull("the sleep was not saved", AppStart.waitFor(() -> SignedIn.count("BabyLog",
        "baby_id = ? AND key = 'sleep'", "" + babyId) == 1 ? true : null));
    // Stopping also finishes the timer row.
    assertEquals(0, SignedIn.count("timer", "baby_id = ? AND finished = 0", "" + babyId));
    service.destroy();
  }

  /** The app starts the timer record of the given type as home does for a running timer. */
  private static Notification started(ServiceController<TimerService> service, long babyId,
      TimerRecordsManager.RecordType type) throws Exception {
    service.withIntent(TimerService.Companion.createIntent(SignedIn.app(), babyId, TimerService.ACTION_START, type))
        .startCommand(0, 1);
    return AppStart.waitFor(() -> {
      Notification n = shadowOf(service.get()).getLastForegroundNotification();
      // Only a notification that already has actions is returned, since every caller looks up
      // buttons on it.
      return n != null && n.actions != null && n.actions.length > 0 ? n : null;
    });
  }

  @Test
  public void pumpTimerLeftRunningIsStoppedFromItsNotification() throws Exception {
    long babyId = SignedIn.signIn("pia@example.com");
    ServiceController<TimerService> service = timerService();
    ActivityController<PumpLogActivity> screen = Robolectric.buildActivity(PumpLogActivity.class,
        PumpLogActivity.Companion.createNormalIntent(SignedIn.app(), "home_log_button")).setup().visible();
    screen.get().binding.timerModeBinding.playPauseView.performClick();
    screen.pause().stop().destroy(); // the user leaves the screen with the timer running
    // Here leaving the screen queues the service start, with no wait on a database row.
    deliverStarts(service);
    Notification shown = AppStart.waitFor(() -> shadowOf(service.get()).getLastForegroundNotification());
    assertNotNull("no timer notification", shown);
    assertEquals(SignedIn.app().getString(R.string.notification_pumping),
        shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // Twenty minutes pass.
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    // 1200 s back; the saved duration must be at least 1190 s, which leaves 10 s of slack.
    prefs.putLong(System.currentTimeMillis() / 1000 - 1200, "timer.pump.start");

    // A tap on the notification opens the pump screen over home; the user stops the timer there and saves.
    Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
    PumpLogActivity pump = Robolectric.buildActivity(PumpLogActivity.class, stack[stack.length - 1])
        .setup().visible().get();
    // Opening the pump screen queues another start, and only after it is delivered do the
    // service's records empty.
    deliverStarts(service);
    AppStart.waitFor(() -> service.get().recordsManager.getRecords().isEmpty() ? true : null);
    assertEquals("the screen took the timer back from the service", 0, service.get().recordsManager.getRecords().size());
    // Stops the timer on the screen, then saves the entry from the manual-mode binding.
    pump.binding.timerModeBinding.playPauseView.performClick();
    pump.binding.manualModeBinding.save.performClick();
    assertNotNull("the pumping was not saved", AppStart.waitFor(() -> SignedIn.count("BabyFeedData",
        "baby_id = ? AND feed_type = 6 AND pump_duration_sec >= 1190", "" + babyId) == 1 ? true : null));
    service.destroy();
  }

  @Test
  public void expiredPumpTimerIsDiscardedFromItsNotification() throws Exception {
    long babyId = SignedIn.signIn("pat@example.com");
    ServiceController<TimerService> service = timerService();
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    // 2 * 3600 = 7200 s, while 90 minutes is 5400 s.
    prefs.putLong(System.currentTimeMillis() / 1000 - 2 * 3600, "timer.pump.start"); // two hours (past 90 minutes)
    Notification shown = started(service, babyId, TimerRecordsManager.RecordType.PUMP);
    assertNotNull("no expired timer notification", shown);
    Notification.Action discard = action(shown, R.string.notification_discard);
    assertNotNull("the expired timer offers no Discard", discard);
    // The Discard intent goes straight to the service as start id 2.
    service.withIntent(shadowOf(discard.actionIntent).getSavedIntent()).startCommand(0, 2);
    assertEquals(0, prefs.getPumpTimerStart());
    // Discarding queues a further start, and the record list is empty only after it is delivered.
    deliverStarts(service);
    assertEquals(0, service.get().recordsManager.getRecords().size());
    service.destroy();
  }

  @Test
  public void expiredTimerEditOpensItsLogScreen() throws Exception {
    long babyId = SignedIn.signIn("eve@example.com");
    ServiceController<TimerService> service = timerService();
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    prefs.putLong(System.currentTimeMillis() / 1000 - 2 * 3600, "timer.pump.start");
    Notification shown = started(service, babyId, TimerRecordsManager.RecordType.PUMP);
    Notification.Action edit = action(shown, R.string.notification_edit);
    assertNotNull("the expired timer offers no Edit", edit);
    // LinkDispatcher routes the Edit intent by starting another activity; the loop below drains
    // started activities until it finds a PumpLogActivity.
    Robolectric.buildActivity(LinkDispatcher.class, shadowOf(edit.actionIntent).getSavedIntent()).setup();
    Intent opened = AppStart.waitFor(() -> {
      for (Intent i; (i = shadowOf(SignedIn.app()).getNextStartedActivity()) != null; ) {
        if (i.getComponent() != null && PumpLogActivity.class.getName().equals(i.getComponent().getClassName())) return i;
      }
      return null;
    });
    assertNotNull("Edit opened no pump screen", opened);
    service.destroy();
  }

  /** A running sleep timer's notification, as TimerService makes it for the baby. */
  private static Notification sleepNotification(long babyId, long userId) {
    // Builds a SleepRecord directly, without the service, and returns the notification it makes.
    Timer timer = new Timer();
    timer.setBabyId(babyId);
    timer.setStartUserId(userId);
    timer.setType("sleep");
    timer.setStartTimestamp(System.currentTimeMillis() / 1000 - 20 * 60);
    // The id is keyed on the type name and the baby id, for example "SLEEP" + 42 for baby 42.
    return new SleepRecord(NotificationID.INSTANCE.getUniqueId(TimerRecordsManager.RecordType.SLEEP.name() + babyId),
        babyId, userId, timer).createNotification(SignedIn.app(), SignedIn.component().localUserPrefProvider.get());
  }

  @Test
  public void sleepTimersOfTwoBabiesStopEachItsOwnBaby() throws Exception {
    long babyId = SignedIn.signIn("twins@example.com");
    long userId = new UserPref(SignedIn.app()).getUserId(0L);
    // The second id is babyId + 1; the test compares only the babyId extras of the two Stop & save
    // intents.
    long secondBabyId = babyId + 1;
    Notification first = sleepNotification(babyId, userId);
    Notification second = sleepNotification(secondBabyId, userId);
    Intent stopFirst = shadowOf(action(first, R.string.notification_stop_save).actionIntent).getSavedIntent();
    Intent stopSecond = shadowOf(action(second, R.string.notification_stop_save).actionIntent).getSavedIntent();
    // Each Stop & save must carry its own baby's id.
    assertEquals(babyId, stopFirst.getLongExtra("NewHomeActivity.babyId", 0L));
    assertEquals("the second baby's Stop & save acts on the first baby",
        secondBabyId, stopSecond.getLongExtra("NewHomeActivity.babyId", 0L));
  }
}
