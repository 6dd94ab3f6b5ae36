/*
 * Tests how the symptoms screen handles a log's date and time. The first test saves a symptom that
 * has no time set, fills the date and time pickers of the dialog that opens, and checks the stored
 * start_timestamp in epoch seconds. The other two tests work on the screen's own date picker, once
 * its range has loaded: first clearing it and letting it fill itself, then copying into it a date
 * from a picker that has no range.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.trion.data.SimpleDate;
import java.util.Calendar;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** LOG-ENTER-TIME: saving a log without its time asks for date and time in a dialog; its OK saves the log at the time picked there. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class EnterTimeDialogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void timePickedInTheDialogIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    SymptomsActivity screen = LogScreens.open(new Intent(SignedIn.app(), SymptomsActivity.class)
        .putExtra("com.weldetra.android.baby.page_source", "home_log_button"));
    // Selecting the first symptom gives the log a value, so the action button goes on to ask for
    // the time.
    screen.binding.symptomPicker.getChildAt(0).performClick();
    screen.binding.actionButton.performClick();

    // The latest dialog is the date-and-time prompt the action button just opened.
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    MaterialDatePicker date = dialog.findViewById(R.id.date);
    MaterialTimePicker time = dialog.findViewById(R.id.time);
    assertNotNull("no date field in the dialog", date);
    assertNotNull("no time field in the dialog", time);
    Calendar at = Calendar.getInstance();
    // Two hours back; taking the date from the same Calendar keeps date and hour consistent when
    // this crosses midnight.
    at.add(Calendar.HOUR_OF_DAY, -2);
    date.setDate(SimpleDate.fromEpochSeconds(at.getTimeInMillis() / 1000L));
    // Called directly with a null view, as the picker's own callback would run; the hour comes
    // from the Calendar and the minute is 5.
    time.onTimeSet(null, at.get(Calendar.HOUR_OF_DAY), 5);
    LogScreens.confirmDialog();

    // Rebuilds the expected moment: the same date and hour, minute 5, and seconds and milliseconds
    // zeroed, since the pickers set only the date, hour and minute.
    at.set(Calendar.MINUTE, 5);
    at.set(Calendar.SECOND, 0);
    at.set(Calendar.MILLISECOND, 0);
    // The save is asynchronous, so this waits for any symptom row before comparing the exact
    // timestamp.
    assertNotNull("no symptom saved", AppStart.waitFor(() ->
        SignedIn.count("BabyLog", "key = 'symptom'") > 0 ? true : null));
    // start_timestamp is in seconds, hence the milliseconds divided by 1000.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'symptom' AND start_timestamp = ?",
        "" + babyId, "" + at.getTimeInMillis() / 1000L));
  }

  /** Fault mended (MaterialDatePicker.java): once the date field had its range (the birthday up to today), an empty field was not filled with today. */
  @Test
  public void emptyDateWithinItsRangeIsFilledWithToday() throws Exception {
    SignedIn.signIn("bea@example.com");
    SymptomsActivity screen = LogScreens.open(new Intent(SignedIn.app(), SymptomsActivity.class)
        .putExtra("com.weldetra.android.baby.page_source", "home_log_button"));
    MaterialDatePicker date = screen.binding.datePicker;
    // The range arrives after the screen opens; waiting for a non-null min date makes sure the
    // clear and refill below happen with the range in place.
    assertNotNull("no date range", AppStart.waitFor(date::getMinDate));
    date.setDate(null);
    // With the date cleared, this call is expected to fill it with today.
    date.initDateIfUnset();
    assertEquals(SimpleDate.now(), date.getDate());
  }

  /** Fault mended (MaterialDatePicker.java): a picker holding a date took a source's missing bounds with a NullPointerException. */
  @Test
  public void dateCopiedFromAPickerWithoutBoundsIsTaken() throws Exception {
    SignedIn.signIn("cid@example.com");
    SymptomsActivity screen = LogScreens.open(new Intent(SignedIn.app(), SymptomsActivity.class)
        .putExtra("com.weldetra.android.baby.page_source", "home_log_button"));
    MaterialDatePicker date = screen.binding.datePicker;
    assertNotNull("no date range", AppStart.waitFor(date::getMinDate));
    date.setDate(SimpleDate.now());
    // A picker inflated from dialog_enter_time outside any screen is never given a range, so it
    // has no bounds.
    MaterialDatePicker source = View.inflate(screen, R.layout.dialog_enter_time, null).findViewById(R.id.date);
    // 86400 seconds back gives yesterday, a date different from the target's, so the equality
    // check shows the copy actually happened.
    source.setDate(SimpleDate.fromEpochSeconds(System.currentTimeMillis() / 1000L - 86400L));
    date.setDateWithAutoFill(source);
    assertEquals(source.getDate(), date.getDate());
  }
}
