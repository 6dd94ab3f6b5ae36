/*
 * Checks a two-way sync against the shared server rule. A diaper log is pushed straight to the
 * server through UserAPI, as another device of the user would send it. A bath log is then handled
 * locally, which queues it and schedules the SyncJob. The test polls until the diaper log is
 * pulled into BabyLog, then checks that the push queue is empty and that the server's data for the
 * baby holds the bath log's uuid.
 */
package com.weldetra.android.baby.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SYNC: the SyncJob that a log change schedules pushes the change to the server and pulls the others' changes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SyncJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void pushesQueuedChangeAndPullsOthers() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    BabyLogHelper helper = SignedIn.component().babyLogHelperProvider.get();
    UserAPI api = SignedIn.component().userAPIProvider.get();
    long now = System.currentTimeMillis();
    // Another device of the same user logs a diaper change.
    String theirs = UUID.randomUUID().toString();
    JSONObject other = new JSONObject();
    // apply writes the change into the JSONObject, which then becomes the only element of the
    // items array sent to the server.
    helper.createDataChange("diaper", now, now, "", babyId, theirs, 1, false).apply(other);
    JsonObject items = JsonParser.parseString("{\"items\":[" + other + "]}").getAsJsonObject();
    // The push blocks until the server answers; an rc of 0 is required before the local change is
    // made, so the pull has something to fetch.
    assertEquals(0, api.push(items).toBlocking().first().getRc());

    String mine = UUID.randomUUID().toString();
    // The bath runs from 600,000 ms (ten minutes) before now until now; handling it queues a
    // PushItem and schedules the sync.
    SignedIn.component().localClientProvider.get().handleChanges(
        new Change[] {helper.createDataChange("bath", now - 600_000L, now, "", babyId, mine, -1, false)}, "test");

    // The lambda gives null, not false, while the row is missing, since the result of waitFor is
    // asserted to be non-null.
    assertNotNull("the other device's log was not pulled",
        AppStart.waitFor(() -> SignedIn.count("BabyLog", "uuid = ?", theirs) == 1 ? true : null));
    // Read only after the pull has been seen, by which point the queued bath change must have been
    // pushed; the clause "1" counts every row.
    assertEquals(0, SignedIn.count("PushItem", "1"));
    assertEquals(true, SignedIn.serverData(babyId).contains(mine));
  }
}
