/*
 * Robolectric tests that make two logs of one kind through the add-log menu and wait until both
 * are synced and shown on the home timeline. Each test then edits the older log from its row and
 * deletes the newer one. The sleep, tummy-time and pump tests share helpers: pick sets a date and
 * time picker pair, madeAndShown waits for the two logs on server and timeline, and deleted
 * removes one log and checks the local table, the timeline and the server. Edits are checked by
 * the stored span in seconds or the stored amount, and by the new value in the server data. One
 * more test opens a two-day-old tummy log and checks its date fields.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.data.Unit;
import com.weldetra.android.baby.databinding.FragmentActTrackerManualBinding;
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity;
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.TummyActTrackerFragment;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOG-EDIT (spans): sleep, tummy time and pumping made from the add-log menu are stored, synced and shown on the
 * timeline; their row's Edit opens the screen on the log, whose change is stored and synced; Delete removes one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SpanLogEditDeleteTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Runs around each test, so its reset does not depend on test order.
   */
  @Before
  @After
  public void noLimitFromOtherTests() {
    LogScreens.noLogLimitCached();
  }

  /**
   * One minute in milliseconds; the times in these tests are built as multiples of it.
   */
  private static final long MIN = 60_000L;

  /** What the pickers' dialogs do when the user picks a date and time. */
  private static void pick(MaterialDatePicker date, MaterialTimePicker time, long millis) {
    // SimpleDate takes seconds, while the time picker takes the same instant in milliseconds.
    date.setDate(SimpleDate.fromTimestamp(millis / 1000));
    time.setTimeInMills(millis);
    time.timeChangedListener.onTimeChanged(true);
  }

  private static NewHomeActivity madeAndShown(long babyId, List<String> logs) throws Exception {
    // Exactly two logs of the kind must exist, because the callers edit index 0 and delete index
    // 1.
    assertEquals(2, logs.size());
    assertTrue(SignedIn.synced(() -> TimelineRows.onServer(babyId, logs.get(0)) && TimelineRows.onServer(babyId, logs.get(1))));
    NewHomeActivity home = TimelineRows.openHome();
    assertTrue(TimelineRows.waitShown(home, logs.get(0), true) && TimelineRows.waitShown(home, logs.get(1), true));
    return home;
  }

  private static void deleted(NewHomeActivity home, long babyId, String table, String gone, String kept) throws Exception {
    TimelineRows.delete(home, gone);
    assertTrue("still on the timeline", TimelineRows.waitShown(home, gone, false));
    // table is the one the log was stored in, BabyLog or BabyFeedData, so the local row is checked
    // gone by its uuid.
    assertEquals(0, SignedIn.count(table, "uuid = ?", gone));
    assertTrue(SignedIn.synced(() -> !TimelineRows.onServer(babyId, gone)));
    // The kept log must survive the other log's removal on the server.
    assertTrue(TimelineRows.onServer(babyId, kept));
  }

  private static void saveSleep(long babyId, long start, long end) throws Exception {
    LogScreens.timerServiceBindable();
    // Grid index 2 of the add-log menu starts the sleep screen, opened here as it is from home.
    SleepingLogActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 2));
    screen.binding.timerModeBinding.switchToManualButton.performClick();
    var manual = screen.binding.manualModeBinding;
    pick(manual.startDatePicker, manual.startTimePicker, start);
    pick(manual.endDatePicker, manual.endTimePicker, end);
    manual.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void sleepIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    long now = System.currentTimeMillis() / MIN * MIN;
    saveSleep(babyId, now - 300 * MIN, now - 240 * MIN);
    saveSleep(babyId, now - 120 * MIN, now - 90 * MIN);
    // Rows are read in rowid order, so index 0 is the sleep saved first.
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'sleep'", "" + babyId);
    NewHomeActivity home = madeAndShown(babyId, logs);

    LogScreens.timerServiceBindable();
    SleepingLogActivity screen = LogScreens.open(TimelineRows.edit(home, logs.get(0)));
    var manual = screen.binding.manualModeBinding;
    // Only the end moves, from 240 to 200 minutes ago, so the span becomes 300 - 200 = 100
    // minutes.
    pick(manual.endDatePicker, manual.endTimePicker, now - 200 * MIN); // the sleep went on 40 minutes longer
    manual.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // 100 minutes is stored as 6000 s.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND end_timestamp - start_timestamp = 6000", logs.get(0)));
    assertEquals(2, SignedIn.count("BabyLog", "baby_id = ? AND key = 'sleep'", "" + babyId));
    // The server data must hold the new end in seconds, (now - 200 minutes) / 1000.
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).contains("" + (now - 200 * MIN) / 1000)));

    deleted(home, babyId, "BabyLog", logs.get(1), logs.get(0));
  }

  private static FragmentActTrackerManualBinding tummyForm(ActTrackerActivity screen) {
    TummyActTrackerFragment tummy = LogScreens.fragment(screen, TummyActTrackerFragment.class);
    // The form is bound from the manualTracker view inside the tummy fragment that the activity
    // hosts.
    return FragmentActTrackerManualBinding.bind(tummy.requireView().findViewById(R.id.manualTracker));
  }

  private static void saveTummy(long babyId, long start, long end) throws Exception {
    LogScreens.timerServiceBindable();
    // Grid index 4 starts the activity tracker, whose tummy fragment holds the form.
    ActTrackerActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 4));
    FragmentActTrackerManualBinding manual = tummyForm(screen);
    pick(manual.timeSetHeader.startDatePicker, manual.timeSetHeader.startTimePicker, start);
    pick(manual.timeSetHeader.endDatePicker, manual.timeSetHeader.endTimePicker, end);
    manual.save.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void tummyTimeIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    long now = System.currentTimeMillis() / MIN * MIN;
    saveTummy(babyId, now - 180 * MIN, now - 170 * MIN);
    saveTummy(babyId, now - 60 * MIN, now - 45 * MIN);
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'tummy'", "" + babyId);
    NewHomeActivity home = madeAndShown(babyId, logs);

    LogScreens.timerServiceBindable();
    ActTrackerActivity screen = LogScreens.open(TimelineRows.edit(home, logs.get(0)));
    FragmentActTrackerManualBinding manual = tummyForm(screen);
    // The end moves from 170 to 160 minutes ago while the start stays at 180, giving a 20-minute
    // span stored as 1200 s.
    pick(manual.timeSetHeader.endDatePicker, manual.timeSetHeader.endTimePicker, now - 160 * MIN);
    manual.save.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND end_timestamp - start_timestamp = 1200", logs.get(0)));
    assertEquals(2, SignedIn.count("BabyLog", "baby_id = ? AND key = 'tummy'", "" + babyId));
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).contains("" + (now - 160 * MIN) / 1000)));

    deleted(home, babyId, "BabyLog", logs.get(1), logs.get(0));
  }

  /** Fault mended: the tummy time editor's date fields showed nothing, not the log's own begin and end dates. */
  @Test
  public void tummyTimeEditorShowsTheLogsOwnDates() throws Exception {
    long babyId = SignedIn.signIn("tia@example.com");
    // Two days before now, rounded to a whole minute, so the log's dates differ from today's.
    long end = System.currentTimeMillis() / MIN * MIN - 2 * 24 * 60 * MIN;
    saveTummy(babyId, end - 20 * MIN, end);
    String log = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'tummy'", "" + babyId).get(0);
    NewHomeActivity home = TimelineRows.openHome();

    LogScreens.timerServiceBindable();
    ActTrackerActivity screen = LogScreens.open(TimelineRows.edit(home, log));
    FragmentActTrackerManualBinding manual = tummyForm(screen);
    // Both date fields must show the log's own dates, formatted the way the screen formats them.
    assertEquals(SimpleDate.fromTimestamp((end - 20 * MIN) / 1000).formatForUi(screen),
        manual.timeSetHeader.startDatePicker.editText.getText().toString());
    assertEquals(SimpleDate.fromTimestamp(end / 1000).formatForUi(screen),
        manual.timeSetHeader.endDatePicker.editText.getText().toString());
  }

  private static void savePump(long babyId, String leftMl) throws Exception {
    LogScreens.timerServiceBindable();
    // Grid index 3 starts the pump screen.
    PumpLogActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 3));
    screen.binding.manualModeBinding.checkEditView.setSideChecked(0L, true, true);
    screen.updateVolume(true, leftMl, Unit.ML);
    screen.binding.manualModeBinding.save.performClick();
    LogScreens.confirmDialog(); // the begin date and time, prefilled with now
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void pumpingIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    savePump(babyId, "60");
    savePump(babyId, "45");
    // Manual pump logs are stored with feed_type 6.
    List<String> logs = TimelineRows.uuids("BabyFeedData", "baby_id = ? AND feed_type = 6", "" + babyId);
    NewHomeActivity home = madeAndShown(babyId, logs);

    LogScreens.timerServiceBindable();
    PumpLogActivity screen = LogScreens.open(TimelineRows.edit(home, logs.get(0)));
    // Changes the older log's left amount from 60 to 80 ml; this edit saves without confirming the
    // begin-time dialog that the new log needed.
    screen.updateVolume(true, "80", Unit.ML);
    screen.binding.manualModeBinding.save.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    assertEquals(1, SignedIn.count("BabyFeedData", "uuid = ? AND pump_left_volume_ml = 80", logs.get(0)));
    // Still two feed logs, so the edit changed the existing row rather than adding one.
    assertEquals(2, SignedIn.count("BabyFeedData", "baby_id = ?", "" + babyId));
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).matches("(?s).*\"pump_left_volume_ml\":80(\\.0)?[,}].*")));

    deleted(home, babyId, "BabyFeedData", logs.get(1), logs.get(0));
  }
}
