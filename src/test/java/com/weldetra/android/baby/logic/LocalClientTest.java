/*
 * Checks LocalClient.handleChanges with the shared server rule. A new bath change is written to
 * BabyLog and queued as a PushItem. When LogConfManager's cache sets today's limit to one log, an
 * update to that bath is rejected with ReachLogLimitException, and it is neither stored nor
 * queued. An update to a weight log on the same terms is let through. The helpers build changes
 * through BabyLogHelper with an end time of now and a start time the given number of minutes
 * earlier.
 */
package com.weldetra.android.baby.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.rest.data.LogLimitation;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOCAL-CLIENT: a log change is stored locally and queued for the server; the daily log limit holds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class LocalClientTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * A bath is simply a log with key "bath".
   */
  private static Change bath(long babyId, String uuid, int minutes, boolean update) {
    return log("bath", babyId, uuid, minutes, update);
  }

  private static Change log(String key, long babyId, String uuid, int minutes, boolean update) {
    long now = System.currentTimeMillis();
    // minutes * 60,000 ms sets the start time; for example 10 gives 600,000 ms, which the BabyLog
    // checks read back as 600, so the stored times are in seconds.
    return SignedIn.component().babyLogHelperProvider.get()
        .createDataChange(key, now - minutes * 60_000L, now, "", babyId, uuid, -1, update);
  }

  @Test
  public void logChangeIsStoredAndQueued() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    String uuid = UUID.randomUUID().toString();

    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {bath(babyId, uuid, 10, false)}, "test");

    // Read first: the sync the change schedules runs at once in the background and empties the queue.
    assertEquals(1, SignedIn.count("PushItem", "data LIKE ?", "%" + uuid + "%"));
    // baby_id is bound as a string, built with "" + babyId.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND baby_id = ? AND key = 'bath'", uuid, "" + babyId));
  }

  @Test
  public void freeUserAtDailyLimitIsBlockedAndNothingIsQueued() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    LocalClient client = SignedIn.component().localClientProvider.get();
    String uuid = UUID.randomUUID().toString();
    client.handleChanges(new Change[] {bath(babyId, uuid, 10, false)}, "test");
    // A free user's limit for today: one log (the server sends this config as log_limitation).
    String today = SimpleDate.getToday().toString().replace("/", "-");
    // The cache is keyed by baby id, and its daily map by today's date with "/" changed to "-";
    // the 1 is the one-log limit named above.
    LogConfManager.Companion.getLimitCache().put(babyId, new LogLimitation(Map.of(),
        Map.of(today, new LogLimitation.Config(1, List.of()))));

    // The try adds a second change to a day that already has one log.
    try {
      client.handleChanges(new Change[] {bath(babyId, uuid, 30, true)}, "test");
      // fail throws an AssertionError, which is not an Exception, so the catch below does not
      // swallow it.
      fail("no ReachLogLimitException at the daily limit");
    } catch (Exception e) {
      // Any other exception is rethrown, so only ReachLogLimitException counts as a pass.
      if (!(e instanceof ReachLogLimitException)) throw e;
    }
    // No update change may reach the push queue.
    assertEquals(0, SignedIn.count("PushItem", "data LIKE '%\"update\"%'"));
    // 600 seconds is the first ten-minute bath; the rejected 30-minute update would have stored
    // 1800.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND end_timestamp - start_timestamp = 600", uuid));
  }

  @Test
  public void growthEntryOfADayWithGrowthLogsPassesTheLimit() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    LocalClient client = SignedIn.component().localClientProvider.get();
    String weight = UUID.randomUUID().toString();
    client.handleChanges(new Change[] {log("weight", babyId, weight, 1, false)}, "test");
    SignedIn.synced();
    String today = SimpleDate.getToday().toString().replace("/", "-");
    LogConfManager.Companion.getLimitCache().put(babyId, new LogLimitation(Map.of(),
        Map.of(today, new LogLimitation.Config(1, List.of()))));

    // Same uuid with a five-minute span and the update flag set, made while today's limit of one
    // log is already used.
    client.handleChanges(new Change[] {log("weight", babyId, weight, 5, true)}, "test");
    // 300 seconds is five minutes, so the weight update was stored despite the limit.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND end_timestamp - start_timestamp = 300", weight));
  }
}
