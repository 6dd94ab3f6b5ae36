package com.weldetra.android.baby.ui.dailyLog.teething;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.dailyLog.TimelineRows;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * LOG-EDIT (teething): teeth tapped on the chart of the add-log menu's teething screen, each with its eruption
 * date, are stored, synced and shown on the timeline; the row's Edit asks the date again and the log moves to
 * it (stored and synced); Delete removes the other one. Native graphics: taps are hit-tested against the tooth
 * paths. At the default density the chart was laid out 24x24 (as wide as its 24 dp placeholder base image) and
 * no tap reached a tooth.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TeethingEditDeleteTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Before
  @After
  public void noLimitFromOtherTests() {
    LogScreens.noLogLimitCached();
  }

  /** Picks the day in the date field's dialog, as a user does. */
  private static void pickDate(MaterialDatePicker field, SimpleDate date) {
    field.performClick();
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar day = date.toGregorianCalendar();
    dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), date.getDayOfMonth());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  /** The menu's teething screen: taps the chart's tooth at index, picks its date and saves. */
  private static void logTooth(long babyId, int index, SimpleDate erupted) throws Exception {
    TeethingLogActivity screen = LogScreens.open(TimelineRows.fromMenu(babyId, 12));
    AppStart.waitFor(() -> screen.getViewModel().getTeethingLogsData().getValue());
    TeethPicker picker = screen.binding.premiumLayout.teethPicker;
    RectF tooth = picker.getToothViews()[index].getOuterBound();
    long t = SystemClock.uptimeMillis();
    picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tooth.centerX(), tooth.centerY(), 0));
    picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tooth.centerX(), tooth.centerY(), 0));
    pickDate(screen.binding.premiumLayout.datePicker, erupted);
    AppStart.waitFor(() -> screen.getViewModel().getSelectedDateLabel());
    screen.binding.premiumLayout.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
  }

  @Test
  public void teethingIsEditedAndDeletedFromItsTimelineRow() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // Home first: the menu is opened from it, and it loads the current baby the teething screen logs for.
    NewHomeActivity home = TimelineRows.openHome();
    logTooth(babyId, 14, SimpleDate.now().plusDays(-3)); // upper right central incisor, code 17
    logTooth(babyId, 4, SimpleDate.now().plusDays(-2)); // lower left central incisor, code 33
    List<String> logs = TimelineRows.uuids("BabyLog", "baby_id = ? AND key = 'teething'", "" + babyId);
    assertEquals(2, logs.size());
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND val_int = 17", logs.get(0)));
    assertEquals(1, SignedIn.count("BabyLog", "uuid = ? AND val_int = 33", logs.get(1)));
    assertTrue(SignedIn.synced(() -> TimelineRows.onServer(babyId, logs.get(0)) && TimelineRows.onServer(babyId, logs.get(1))));
    assertTrue(TimelineRows.waitShown(home, logs.get(0), true) && TimelineRows.waitShown(home, logs.get(1), true));

    // Edit: the row asks the eruption date again; the log moves to the new day.
    SimpleDate moved = SimpleDate.now().plusDays(-5);
    TimelineRows.pick(home, logs.get(0), R.id.edit);
    androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("the dialog shows the log's own date", SimpleDate.now().plusDays(-3).formatForUi(home),
        ((MaterialDatePicker) ask.findViewById(R.id.date)).editText.getText().toString());
    pickDate(ask.findViewById(R.id.date), moved);
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertEquals(moved.toString(), AppStart.waitFor(() -> SignedIn.count("BabyLog", "uuid = ? AND date_label = ?",
        logs.get(0), moved.toString()) == 1 ? moved.toString() : null));
    assertEquals(2, SignedIn.count("BabyLog", "baby_id = ? AND key = 'teething'", "" + babyId));
    assertTrue(SignedIn.synced(() -> SignedIn.serverData(babyId).contains(moved.toString())));

    TimelineRows.delete(home, logs.get(1));
    assertTrue("still on the timeline", TimelineRows.waitShown(home, logs.get(1), false));
    assertEquals(0, SignedIn.count("BabyLog", "uuid = ?", logs.get(1)));
    assertTrue(SignedIn.synced(() -> !TimelineRows.onServer(babyId, logs.get(1))));
    assertTrue(TimelineRows.onServer(babyId, logs.get(0)));
  }
}
