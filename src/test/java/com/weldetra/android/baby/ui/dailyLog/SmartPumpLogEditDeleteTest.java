/*
 * Robolectric test that puts two smart-pump feed logs straight into local storage, waits until
 * both reach the server and appear on the home timeline, then edits one and deletes the other
 * through their rows' card menus. The edit goes through the pump screen that the row's Edit opens.
 * It is checked in the local row, the server copy and the timeline title. The delete is checked in
 * the same three places, and the edited log must still be on the server afterwards.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.data.Unit;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogSmartPump;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.trion.data.SimpleDate;
import java.time.Duration;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOG-EDIT (smart pump): a smart-pump session (feed type 7, its amounts not yet entered) shown on the timeline; its
 * row's Edit opens the pump editor on the log, whose amounts are stored (still a smart-pump log), synced and shown;
 * Delete removes another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SmartPumpLogEditDeleteTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Before
  @After
  public void noLimitFromOtherTests() {
    LogScreens.noLogLimitCached();
  }

  /** A session the pump recorded: start and duration, no side amounts (-1). */
  private static String smartPumpSession(long babyId, long at) {
    String uuid = UUID.randomUUID().toString();
    JSONBuilder feed = JSONBuilder.create();
    feed.putLong(babyId, "baby_id");
    feed.putString("uuid", uuid);
    // at is in epoch seconds, and the date label is derived from it.
    feed.putString("date_label", SimpleDate.fromEpochSeconds(at).toString());
    feed.putLong(at, "start_timestamp");
    feed.putInt(7, "feed_type");
    feed.putFloat(-1f, "pump_left_volume_ml");
    feed.putFloat(-1f, "pump_right_volume_ml");
    // 900 s is a 15-minute session, and the edit check later expects this value unchanged.
    feed.putLong(900L, "pump_duration_sec");
    Change.Builder change = new Change.Builder();
    change.parent = new BabyParent(babyId);
    change.key = "BabyFeedData";
    change.operation = Operation.CREATE;
    change.value = feed.json;
    // The CREATE change is handed to the local client directly, so no screen is involved in making
    // the log.
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {change.build()}, "test");
    return uuid;
  }

  @Test
  public void smartPumpLogIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("dan@example.com");
    long now = System.currentTimeMillis() / 1000L;
    // Two sessions, two hours and one hour ago, in seconds.
    String edited = smartPumpSession(babyId, now - 7_200L);
    String gone = smartPumpSession(babyId, now - 3_600L);
    assertTrue(SignedIn.synced(() -> TimelineRows.onServer(babyId, edited) && TimelineRows.onServer(babyId, gone)));
    NewHomeActivity home = TimelineRows.openHome();
    assertTrue(TimelineRows.waitShown(home, edited, true) && TimelineRows.waitShown(home, gone, true));

    LogScreens.timerServiceBindable();
    PumpLogActivity screen = LogScreens.open(TimelineRows.edit(home, edited));
    // Only the left side is ticked and given 80 ml.
    screen.binding.manualModeBinding.checkEditView.setSideChecked(0L, true, true);
    screen.updateVolume(true, "80", Unit.ML);
    screen.binding.manualModeBinding.save.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // The edit keeps feed type 7 and the 900 s duration, and the stored total comes out equal to
    // the left amount.
    assertEquals(1, SignedIn.count("BabyFeedData",
        "uuid = ? AND feed_type = 7 AND pump_left_volume_ml = 80 AND pump_total_volume_ml = 80 AND pump_duration_sec = 900", edited));
    // (?s) lets .* cross line breaks in the server data; the value may be written as 80 or 80.0,
    // followed by a comma or a closing brace.
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).matches("(?s).*\"pump_left_volume_ml\":80(\\.0)?[,}].*")));
    assertTrue("the timeline shows no new amount", AppStart.waitFor(() -> {
      // Each poll moves the main looper's clock on by 100 ms, so the timeline's delayed refresh
      // can run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      TMLItem row = TimelineRows.row(home, edited);
      return row != null && row.getData() instanceof TMLLogSmartPump
          && ((TMLLogSmartPump) row.getData()).getTitle().contains("80") ? true : null;
    }) != null);

    TimelineRows.delete(home, gone);
    assertTrue("still on the timeline", TimelineRows.waitShown(home, gone, false));
    assertEquals(0, SignedIn.count("BabyFeedData", "uuid = ?", gone));
    // Waits for the removal to sync, then checks that the edited log is still there.
    assertTrue(SignedIn.synced(() -> !TimelineRows.onServer(babyId, gone)));
    assertTrue(TimelineRows.onServer(babyId, edited));
  }
}
