/*
 * Robolectric tests that create two logs of one kind (diaper, bottle feed, temperature, medicine)
 * from the add-log menu, wait for both on the test server and on the home timeline, edit the first
 * one from its row and delete the second. The save helpers open a screen through
 * TimelineRows.fromMenu, set one value, confirm the time dialog and wait for the screen to finish.
 * madeAndShown and deleted hold the shared checks before the edit and after the delete. The last
 * test saves logs dated in the past and checks that each editor's date field shows that date.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.trion.data.SimpleDate;
import org.robolectric.shadows.ShadowDialog;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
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
 * LOG-EDIT: logs made from the add-log menu are stored, synced and shown on the timeline; a row's card menu opens
 * the log's editor, whose change is stored and synced, and deletes a log from the db, the server and the timeline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class LogEditDeleteTest {
  /**
   * One rule for the whole class, as JUnit sets up a ClassRule once for all its tests.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * The log-limit cache is cleared before and after each test, so no limit from another test in
   * the same JVM applies.
   */
  @Before
  @After
  public void noLimitFromOtherTests() {
    LogScreens.noLogLimitCached();
  }

  private static void saveDiaper(long babyId, boolean poo) throws Exception {
    // Menu entry 1 opens the diaper screen. poo chooses which checkbox gets ticked.
    DiaperLogActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 1));
    (poo ? screen.binding.pooCheckBox : screen.binding.peeCheckBox).setChecked(true);
    screen.binding.saveButton.performClick();
    // A new log asks for its time. The edit at the save button further down confirms no dialog.
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void diaperIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    saveDiaper(babyId, false);
    saveDiaper(babyId, true);
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'diaper'", "" + babyId);
    assertEquals(2, logs.size());
    assertTrue(SignedIn.synced(() -> TimelineRows.onServer(babyId, logs.get(0)) && TimelineRows.onServer(babyId, logs.get(1))));
    NewHomeActivity home = TimelineRows.openHome();
    assertTrue(TimelineRows.waitShown(home, logs.get(0), true) && TimelineRows.waitShown(home, logs.get(1), true));

    Intent edit = TimelineRows.edit(home, logs.get(0));
    DiaperLogActivity screen = LogScreens.open(edit);
    screen.binding.pooCheckBox.setChecked(true);
    screen.binding.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // val_int must have every bit of 65537 set, which is tested with a mask rather than equality.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND val_int & 65537 = 65537", logs.get(0)));
    // A plain text search of the server data for the edited value.
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).contains("65537")));

    TimelineRows.delete(home, logs.get(1));
    assertEquals(0, SignedIn.count("BabyLog", "uuid = ?", logs.get(1)));
    // Here the db count is checked before the wait for the row to be hidden, the reverse of the
    // order in deleted.
    assertTrue("still on the timeline ", TimelineRows.waitShown(home, logs.get(1), false));
    assertTrue(SignedIn.synced(() -> !TimelineRows.onServer(babyId, logs.get(1))));
    assertTrue(TimelineRows.onServer(babyId, logs.get(0)));
  }

  /** Stored, synced to the server and shown on the timeline: the given logs. */
  private static NewHomeActivity madeAndShown(long babyId, List<String> logs) throws Exception {
    assertEquals(2, logs.size());
    assertTrue(SignedIn.synced(() -> TimelineRows.onServer(babyId, logs.get(0)) && TimelineRows.onServer(babyId, logs.get(1))));
    NewHomeActivity home = TimelineRows.openHome();
    assertTrue(TimelineRows.waitShown(home, logs.get(0), true) && TimelineRows.waitShown(home, logs.get(1), true));
    return home;
  }

  /** The row's Delete: the log leaves the timeline, the db and the server; the other stays. */
  private static void deleted(NewHomeActivity home, long babyId, String table, String gone, String kept) throws Exception {
    TimelineRows.delete(home, gone);
    assertTrue("still on the timeline", TimelineRows.waitShown(home, gone, false));
    assertEquals(0, SignedIn.count(table, "uuid = ?", gone));
    assertTrue(SignedIn.synced(() -> !TimelineRows.onServer(babyId, gone)));
    assertTrue(TimelineRows.onServer(babyId, kept));
  }

  private static void saveBottle(long babyId, float ml) throws Exception {
    LogScreens.timerServiceBindable();
    // Fills the milk amount pref before the screen opens. The save below sets no amount of its
    // own.
    SignedIn.component().localUserPrefProvider.get().putFloat(ml, "input.milk_ml");
    FeedingLogActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 0));
    // Switches to the second page without animation. Idling the main looper then lets that page's
    // fragment be created, because fragment() throws when none of the type exists.
    screen.binding.viewPager.setCurrentItem(1, false);
    shadowOf(Looper.getMainLooper()).idle();
    FeedingBottleFragment bottle = LogScreens.fragment(screen, FeedingBottleFragment.class);
    bottle.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void bottleFeedIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    // Set before any save, so every bottle screen in this test reads the same unit pref.
    new LocalPrefs(SignedIn.app()).putInt(0, "unit.milk");
    saveBottle(babyId, 90f);
    saveBottle(babyId, 120f);
    // Picks the bottle feeds out of BabyFeedData by baby and feed_type 4.
    List<String> feeds = TimelineRows.uuids("BabyFeedData", "baby_id = ? AND feed_type = 4", "" + babyId);
    NewHomeActivity home = madeAndShown(babyId, feeds);

    FeedingLogActivity screen = LogScreens.open(TimelineRows.edit(home, feeds.get(0)));
    FeedingBottleFragment bottle = LogScreens.fragment(screen, FeedingBottleFragment.class);
    // The editor opened on feeds.get(0) has to show the 90 ml that was saved.
    assertEquals(90f, bottle.binding.milkBottle.getMl(), 0.01f);
    bottle.binding.milkBottle.setInitAmount(60f);
    bottle.binding.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // The uuid keeps its row, and the row count stays at two, so the edit replaced the amount in
    // place.
    assertEquals(1, SignedIn.count("BabyFeedData", "uuid = ? AND bottle_ml = 60", feeds.get(0)));
    assertEquals(2, SignedIn.count("BabyFeedData", "baby_id = ?", "" + babyId));
    // The pattern matches 60 or 60.0 followed by a comma or a brace, and nothing longer such as
    // 600.
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).matches("(?s).*\"bottle_ml\":60(\\.0)?[,}].*")));

    deleted(home, babyId, "BabyFeedData", feeds.get(1), feeds.get(0));
  }

  private static void saveTemperature(long babyId, float c) throws Exception {
    TemperatureActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 9));
    screen.binding.thermometer.setCentigrade(c);
    screen.binding.button.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void temperatureIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    saveTemperature(babyId, 38.5f);
    saveTemperature(babyId, 37.0f);
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'temperature'", "" + babyId);
    NewHomeActivity home = madeAndShown(babyId, logs);

    TemperatureActivity screen = LogScreens.open(TimelineRows.edit(home, logs.get(0)));
    screen.binding.thermometer.setCentigrade(39.5f);
    screen.binding.button.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // The float is compared within 0.01 rather than for exact equality.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND abs(val_float - 39.5) < 0.01", logs.get(0)));
    assertEquals(2, SignedIn.count("BabyLog", "baby_id = ? AND key = 'temperature'", "" + babyId));
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).contains("39.5")));

    deleted(home, babyId, "BabyLog", logs.get(1), logs.get(0));
  }

  private static void saveMedicine(long babyId, int row) throws Exception {
    // Menu entry 8 opens the medicine list. The row given is the adapter position that gets
    // clicked.
    MedicineActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 8));
    android.widget.ListView list = screen.findViewById(R.id.list_view);
    list.getAdapter().getView(row, null, list).performClick();
    LogScreens.confirmDialog();
    // The count is cumulative: row 0 waits for at least 1 medicine log and row 1 for at least 2.
    AppStart.waitFor(() -> SignedIn.count("BabyLog", "key = 'medicine'") > row ? true : null);
  }

  @Test
  public void medicineTimeIsEditedAndItIsDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("dee@example.com");
    saveMedicine(babyId, 0);
    saveMedicine(babyId, 1);
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'medicine'", "" + babyId);
    NewHomeActivity home = madeAndShown(babyId, logs);

    // Edit asks for the date and time: an hour earlier (not before midnight: the picker sets a time of the log's day).
    TimelineRows.pick(home, logs.get(0), R.id.edit);
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    // Both logs were made today, so the dialog's date field has to show today's date.
    assertEquals("the dialog shows the log's own date", SimpleDate.now().formatForUi(home), TimelineRows.find(
        dialog.getWindow().getDecorView(), com.weldetra.android.baby.ui.widget.MaterialDatePicker.class).editText.getText().toString());
    // The current time rounded down to the whole minute, minus one hour, but never before today's
    // midnight. Examples: at 10:37:25 it gives 09:37:00, and at 00:20 it gives 00:00 of today.
    // With no seconds left over, at / 1000 is an exact second count.
    long at = Math.max(System.currentTimeMillis() / 60_000 * 60_000 - 3_600_000L,
        java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    TimelineRows.find(dialog.getWindow().getDecorView(), MaterialTimePicker.class).setTimeInMills(at);
    LogScreens.confirmDialog();
    // The lambda yields null until the log's start_timestamp equals at in seconds, and
    // assertNotNull needs a non-null result.
    assertNotNull(AppStart.waitFor(() ->
        SignedIn.count("BabyLog", "uuid = ? AND start_timestamp = ?", logs.get(0), "" + at / 1000) == 1 ? true : null));
    // The server data must contain the new time in seconds.
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).contains("" + at / 1000)));

    deleted(home, babyId, "BabyLog", logs.get(1), logs.get(0));
  }

  /** Fault mended: a log's editor showed today in its date field (the log's date skipped the field's setDate). */
  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  public void editorsShowTheLogsOwnDate() throws Exception {
    long babyId = SignedIn.signIn("eli@example.com");
    SimpleDate yesterday = SimpleDate.now().minusDays(1);
    SimpleDate before = SimpleDate.now().minusDays(2);
    DiaperLogActivity diaper = LogScreens.open(TimelineRows.fromMenu(babyId, 1));
    // The diaper is dated yesterday, while the bottle is dated two days back.
    diaper.binding.datePicker.setDate(yesterday);
    diaper.binding.peeCheckBox.setChecked(true);
    diaper.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> diaper.isFinishing() ? true : null);
    LogScreens.timerServiceBindable();
    FeedingLogActivity feeding = LogScreens.open(TimelineRows.fromMenu(babyId, 0));
    // The bottle page is chosen the same way saveBottle chooses it.
    feeding.binding.viewPager.setCurrentItem(1, false);
    shadowOf(Looper.getMainLooper()).idle();
    FeedingBottleFragment bottle = LogScreens.fragment(feeding, FeedingBottleFragment.class);
    bottle.binding.startDatePicker.setDate(before);
    bottle.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> feeding.isFinishing() ? true : null);
    // Each user here has only one diaper log and one bottle feed, so the first uuid of each query
    // is that log.
    String diaperLog = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'diaper'", "" + babyId).get(0);
    String bottleLog = TimelineRows.uuids("BabyFeedData", "baby_id = ? AND feed_type = 4", "" + babyId).get(0);
    NewHomeActivity home = TimelineRows.openHome();

    DiaperLogActivity diaperEdit = LogScreens.open(TimelineRows.edit(home, diaperLog));
    // The diaper editor's date field has to show yesterday's date, formatted for this screen.
    assertEquals(yesterday.formatForUi(diaperEdit), diaperEdit.binding.datePicker.editText.getText().toString());
    AppStart.save(diaperEdit, "diaper-edit-date");
    FeedingLogActivity feedingEdit = LogScreens.open(TimelineRows.edit(home, bottleLog));
    FeedingBottleFragment bottleEdit = LogScreens.fragment(feedingEdit, FeedingBottleFragment.class);
    // The bottle editor's start date field has to show the date from two days back.
    assertEquals(before.formatForUi(feedingEdit), bottleEdit.binding.startDatePicker.editText.getText().toString());
    AppStart.save(feedingEdit, "bottle-edit-date");
  }
}
