/*
 * Checks LoggerManager against the shared server rule. Each test goes online, signs in and logs
 * events, then fires the next scheduled alarm through Robolectric's ShadowAlarmManager and polls
 * the log table. With two events, the uploaded rows stay in the table but are marked removed. With
 * 1001 events, the table ends with no rows at all.
 */
package com.weldetra.android.baby.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** EVENT-LOG: analytics events are queued in the log table and uploaded when the log alarm fires; the table is purged above 1000 rows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class LoggerManagerTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void queuedEventsAreUploadedWhenTheAlarmFires() throws Exception {
    SignedIn.online();
    long babyId = SignedIn.signIn("ada@example.com");
    LoggerManager logger = SignedIn.app().loggerManager;
    logger.logEvent("test_event_one", "{\"screen\":\"home\"}");
    logger.logEvent("test_event_two", "null");
    // Each row carries the global fields: the signed-in user and the current baby.
    assertEquals(2, SignedIn.count("log", "removed = 0 AND data LIKE '%test_event_%' AND data LIKE ? AND data LIKE '%\"user_id\":%'",
        "%\"current_baby_id\":\"" + babyId + "\"%"));

    AlarmManager alarms = SignedIn.app().getSystemService(AlarmManager.class);
    // peekNextScheduledAlarm returns the alarm the app has scheduled without removing it; firing
    // it runs the upload.
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
    assertNotNull("no upload alarm", alarm);
    shadowOf(alarms).fireAlarm(alarm);

    // Both conditions must hold: no row is still waiting, and the two events remain as rows,
    // marked removed rather than deleted.
    assertNotNull("logs not uploaded", AppStart.waitFor(() ->
        SignedIn.count("log", "removed = 0") == 0 && SignedIn.count("log", "data LIKE '%test_event_%'") == 2 ? true : null));
  }

  @Test
  public void uploadedLogsArePurgedAboveAThousandRows() throws Exception {
    SignedIn.online();
    SignedIn.signIn("bea@example.com");
    LoggerManager logger = SignedIn.app().loggerManager;
    // 1001 events put the table one row above the 1000 in the class description, so after the
    // upload the whole table must be empty.
    for (int i = 0; i < 1001; i++) {
      logger.logEvent("test_event_" + i, "null");
    }
    AlarmManager alarms = SignedIn.app().getSystemService(AlarmManager.class);
    shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());

    assertNotNull("uploaded logs kept", AppStart.waitFor(() -> SignedIn.count("log", "1") == 0 ? true : null));
  }
}
