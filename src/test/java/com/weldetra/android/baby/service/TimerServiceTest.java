/*
 * Writes a sleep timer row through TimerSaveCall, starts TimerService for that baby and checks the
 * foreground notification's title. It then sends the sleep stop-and-save start and expects one
 * sleep BabyLog row with the timer's uuid, plus the sleep in the server's data. No activity runs
 * and no binder is registered: each service step is a direct start command.
 */
package com.weldetra.android.baby.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.service.TimerRecordsManager.RecordType;
import com.weldetra.android.baby.storage.db.Timer;
import com.weldetra.android.baby.storage.db.TimerSaveCall;
import com.weldetra.android.baby.storage.pref.UserPref;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** TIMER: a running sleep timer has its notification; stopping it saves the sleep, which reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TimerServiceTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void runningSleepTimerIsNotifiedAndSavedWhenStopped() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // 0L is the default returned when no user id is stored.
    long userId = new UserPref(SignedIn.app()).getUserId(0L);
    // The sleep screen's start: a timer row for the baby, started 20 minutes ago.
    Timer timer = new Timer();
    // The random uuid ties this timer to the BabyLog row counted later.
    timer.setUuid(UUID.randomUUID().toString());
    timer.setBabyId(babyId);
    timer.setStartUserId(userId);
    // Started 20 * 60 = 1200 s ago.
    timer.setStartTimestamp(System.currentTimeMillis() / 1000 - 20 * 60);
    timer.setType("sleep");
    timer.setTimeCreated(System.currentTimeMillis() / 1000);
    timer.setTimeModified(timer.getTimeCreated());
    // call() runs on the test thread, so the row exists before the service starts.
    new TimerSaveCall(SignedIn.component().localClientProvider.get(), timer,
        SignedIn.component().babyLogHelperProvider.get()).call();

    ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
    // Start id 1; the stop below uses 2.
    service.withIntent(TimerService.Companion.createIntent(SignedIn.app(), babyId,
        TimerService.ACTION_START, RecordType.SLEEP)).startCommand(0, 1);
    Notification shown = AppStart.waitFor(() -> shadowOf(service.get()).getLastForegroundNotification());
    assertNotNull("no timer notification", shown);
    assertEquals(SignedIn.app().getString(R.string.notification_sleeping),
        shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

    service.withIntent(TimerService.Companion.createIntent(SignedIn.app(), babyId,
        SleepRecord.ACTION_STOP_AND_SAVE, RecordType.SLEEP)).startCommand(0, 2);
    // Counted without waiting: the row must exist as soon as the stop command returns.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND key = 'sleep'", timer.getUuid()));
    // Reaching the server takes longer, so this checks the server's data in a wait for the sleep
    // key.
    assertNotNull("the sleep did not reach the server",
        AppStart.waitFor(() -> SignedIn.serverData(babyId).contains("\"key\":\"sleep\"") ? true : null));
    service.destroy();
  }
}
