/*
 * Robolectric tests that make solids or growth logs through their screens, then check each log in
 * the BabyLog table, on the test server and on the home timeline. Two of the tests pass the uuids
 * of their two new logs to madeAndShown, which returns the home screen that the later edit and
 * delete steps act on. pickAndSave hands the solids tab an ingredient result and presses its save.
 * growthLog opens the growth screen and waits until the day's stored height has loaded. Each test
 * signs in its own user, so row counts filtered by baby_id see only that test's logs.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.chart.GrowthLogActivity;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragmentKt;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * LOG-EDIT (solids, growth): logs made from the add-log menu (growth: the growth log home opens for the menu's
 * Growth) are stored, synced and shown on the timeline; their row's Edit opens the solids tab on the log or the growth
 * log of its day, and the change is stored and synced; Delete removes the row's logs. The day's growth row failed to
 * load while the growth chart builder's GrowthLogHelper was never injected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class FoodGrowthEditDeleteTest {
  /**
   * One rule for the whole class: JUnit starts it before the first test and ends it after the
   * last.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * The log-limit cache is cleared both before and after each test, so no limit comes in from an
   * earlier test and none is left for a later one.
   */
  @Before
  @After
  public void noLimitFromOtherTests() {
    LogScreens.noLogLimitCached();
  }

  /**
   * Needs exactly two uuids. It waits for both on the server and then for both rows on the
   * timeline, and returns the home screen that the caller later edits and deletes on.
   */
  private static NewHomeActivity madeAndShown(long babyId, List<String> logs) throws Exception {
    assertEquals(2, logs.size());
    assertTrue(SignedIn.synced(() -> TimelineRows.onServer(babyId, logs.get(0)) && TimelineRows.onServer(babyId, logs.get(1))));
    NewHomeActivity home = TimelineRows.openHome();
    assertTrue(TimelineRows.waitShown(home, logs.get(0), true) && TimelineRows.waitShown(home, logs.get(1), true));
    return home;
  }

  /**
   * Deletes the row that holds the gone log. It then needs that row hidden, no BabyLog row left
   * with this uuid, and the uuid absent from the server once the sync has run.
   */
  private static void deleted(NewHomeActivity home, long babyId, String gone) throws Exception {
    TimelineRows.delete(home, gone);
    assertTrue("still on the timeline", TimelineRows.waitShown(home, gone, false));
    assertEquals(0, SignedIn.count("BabyLog", "uuid = ?", gone));
    assertTrue(SignedIn.synced(() -> !TimelineRows.onServer(babyId, gone)));
  }

  /** The ingredient picker's answer (as ChooseIngredientActivity gives it), then the tab's save. */
  private static void pickAndSave(SolidFeedFragment solids, String picked, boolean askTime) throws Exception {
    // Waits until the view model's menu has a value, so the picked item is handed over only after
    // the menu has loaded.
    AppStart.waitFor(() -> solids.getViewModel().getMenuLiveData().getValue());
    // Calls onActivityResult directly with the solids request code and RESULT_OK, so no picker
    // screen is started.
    solids.onActivityResult(SolidFeedFragmentKt.SOLID_FOOD_REQUEST_CODE, Activity.RESULT_OK,
        new Intent().putExtra("ChooseIngredientActivity.KEY_SELECTED_ITEMS", picked));
    // The && is evaluated before ?:, so this yields true only once the list has at least one item
    // and the save button is enabled.
    AppStart.waitFor(() -> solids.getBinding().feedList.getAdapter().getItemCount() > 0
        && solids.getBinding().button.isEnabled() ? true : null);
    solids.getBinding().button.performClick();
    // New logs pass true and confirm the time dialog that the save opens. The edit at the solids
    // test passes false and confirms no dialog.
    if (askTime) LogScreens.confirmDialog();
    AppStart.waitFor(() -> solids.requireActivity().isFinishing() ? true : null);
  }

  /**
   * Puts id into a one-item picker JSON with amount 2.0 tbsp, and saves it from the feeding screen
   * that menu entry 11 opens.
   */
  private static void saveSolids(long babyId, String id) throws Exception {
    // Run before every FeedingLogActivity opens, so that the screen's bindService reaches a
    // TimerService binder.
    LogScreens.timerServiceBindable();
    FeedingLogActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 11));
    pickAndSave(LogScreens.fragment(screen, SolidFeedFragment.class),
        "[{\"id\":\"" + id + "\",\"amount\":2.0,\"unit\":\"tbsp\"}]", true);
  }

  @Test
  public void solidsAreEditedAndDeletedFromTheirTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    saveSolids(babyId, "banana");
    saveSolids(babyId, "apple");
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'feed_solids_v2'", "" + babyId);
    NewHomeActivity home = madeAndShown(babyId, logs);

    LogScreens.timerServiceBindable();
    FeedingLogActivity screen = LogScreens.open(TimelineRows.edit(home, logs.get(0)));
    pickAndSave(LogScreens.fragment(screen, SolidFeedFragment.class),
        "[{\"id\":\"banana\",\"amount\":3.0,\"unit\":\"tbsp\"}]", false);
    // The LIKE pattern matches the edited amount written as 3.0 (or 3) inside the stored JSON text
    // of this log.
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND val_text LIKE ?", logs.get(0), "%\"amount\":3%"));
    // The count stays at two, so the edit changed the existing log rather than adding a new one.
    assertEquals(2, SignedIn.count("BabyLog", "baby_id = ? AND key = 'feed_solids_v2'", "" + babyId));
    // The solids JSON appears as an escaped string inside the server data, so its quotes are
    // matched with backslashes in front of them.
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).contains("\\\"amount\\\":3")));

    deleted(home, babyId, logs.get(1));
    // The log that was not deleted has to remain on the server.
    assertTrue(TimelineRows.onServer(babyId, logs.get(0)));
  }

  /** Fault mended: the solids tab showed today for the date picked in its date and time dialog, and its editor for the log's own date. */
  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  public void solidsShowTheLogsOwnDate() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    // Two days back, so the date that is checked cannot be mistaken for today or yesterday.
    SimpleDate before = SimpleDate.now().minusDays(2);
    LogScreens.timerServiceBindable();
    FeedingLogActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 11));
    SolidFeedFragment solids = LogScreens.fragment(screen, SolidFeedFragment.class);
    AppStart.waitFor(() -> solids.getViewModel().getMenuLiveData().getValue());
    solids.onActivityResult(SolidFeedFragmentKt.SOLID_FOOD_REQUEST_CODE, Activity.RESULT_OK,
        new Intent().putExtra("ChooseIngredientActivity.KEY_SELECTED_ITEMS", "[{\"id\":\"banana\",\"amount\":2.0,\"unit\":\"tbsp\"}]"));
    AppStart.waitFor(() -> solids.getBinding().feedList.getAdapter().getItemCount() > 0
        && solids.getBinding().button.isEnabled() ? true : null);
    // Save opens the date and time dialog. The next line sets its date picker to the date from two
    // days ago before OK is pressed.
    solids.getBinding().button.performClick();
    ((MaterialDatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.date)).setDate(before);
    LogScreens.confirmDialog();
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog's button click runs
    // The date field of the solids tab has to show the picked date, formatted as the screen
    // formats it.
    assertEquals(before.formatForUi(screen), solids.getBinding().datePicker.editText.getText().toString());
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // This user has only one solids log, so the first uuid is that log.
    String log = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'feed_solids_v2'", "" + babyId).get(0);
    NewHomeActivity home = TimelineRows.openHome();

    LogScreens.timerServiceBindable();
    FeedingLogActivity edit = LogScreens.open(TimelineRows.edit(home, log));
    SolidFeedFragment editSolids = LogScreens.fragment(edit, SolidFeedFragment.class);
    // Waits for the editor's list to fill, which shows the log has loaded, before its date field
    // is read.
    AppStart.waitFor(() -> editSolids.getBinding().feedList.getAdapter().getItemCount() > 0 ? true : null);
    assertEquals(before.formatForUi(edit), editSolids.getBinding().datePicker.editText.getText().toString());
    AppStart.save(edit, "solids-edit-date");
  }

  /** The growth log as home opens it after the menu's Growth (HomeTimelineTest), the day's stored height loaded. */
  private static GrowthLogActivity growthLog(Intent intent, String height) throws Exception {
    // Trailing zeros and a trailing point are stripped before comparing: "55.0" and "55." both
    // become "55", while "55.5" stays as it is.
    GrowthLogActivity screen = LogScreens.open(intent);
    AppStart.waitFor(() -> screen.binding.chartItems.heightInput.getText().toString().replaceAll("\\.0*$", "")
        .equals(height) ? true : null);
    return screen;
  }

  @Test
  public void growthIsEditedAndItsRowDeleted() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    // The first open has no stored height yet, so it waits for the height field to be empty.
    GrowthLogActivity first = growthLog(GrowthLogActivity.Companion.createIntentForToday(SignedIn.app(), "growth_fab"), "");
    first.binding.chartItems.heightUnit.setSelection(0); // cm
    first.binding.chartItems.heightInput.setText("55");
    first.binding.save.performClick();
    AppStart.waitFor(() -> first.isFinishing() ? true : null);
    // The second open waits for 55 to appear, so the head value is saved into the same day's log
    // that already holds the height.
    GrowthLogActivity second = growthLog(GrowthLogActivity.Companion.createIntentForToday(SignedIn.app(), "growth_fab"), "55");
    second.binding.chartItems.headUnit.setSelection(0);
    second.binding.chartItems.headInput.setText("38");
    second.binding.save.performClick();
    AppStart.waitFor(() -> second.isFinishing() ? true : null);
    // The two logs are one height row and one headcirc row, both written on the same day.
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key IN ('height', 'headcirc')", "" + babyId);
    NewHomeActivity home = madeAndShown(babyId, logs);

    // Edit on either row opens the day's growth log, so the stored height of 55 has to load here.
    GrowthLogActivity edit = growthLog(TimelineRows.edit(home, logs.get(0)), "55");
    assertEquals("55", edit.binding.chartItems.heightInput.getText().toString().replaceAll("\\.0*$", ""));
    edit.binding.chartItems.heightInput.setText("56");
    edit.binding.save.performClick();
    AppStart.waitFor(() -> edit.isFinishing() ? true : null);
    // Still only one height row, so saving the edit updated the row rather than adding one.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'height'", "" + babyId));
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'height' AND val_float = 56", "" + babyId));
    // The pattern matches 56 or 56.0 followed by a comma or a closing brace, so values such as 560
    // or 56.5 do not count. (?s) lets .* span line breaks.
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).matches("(?s).*\"val_float\":56(\\.0)?[,}].*")));

    // The day's growth row holds both entries: its Delete removes them.
    String height = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'height'", "" + babyId).get(0);
    // deleted waits only for the height uuid to leave the server. The headcirc row is checked in
    // the next two lines.
    deleted(home, babyId, height);
    assertEquals(0, SignedIn.count("BabyLog", "baby_id = ? AND key IN ('height', 'headcirc')", "" + babyId));
    // Checked straight away, with no wait, after the sync that removed the height row.
    assertFalse(TimelineRows.onServer(babyId, logs.get(1)));
  }
}
