/*
 * Robolectric tests of the tummy-time tracker, in both its manual form and its timer. The pick
 * helper sets a date picker and a time picker the way their dialog would, then fires the time
 * listener. Tests open the screen through LogScreens after making the timer service bindable, fill
 * in or run the tracker, press save, and wait for a tummy row in BabyLog before counting rows with
 * SQL conditions. Stored timestamps are in seconds, so a 15-minute log is 900.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.FragmentActTrackerManualBinding;
import com.weldetra.android.baby.databinding.FragmentActTrackerTimerBinding;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.util.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** LOG-ACTIVITY: a tummy time entered by hand (begin and end) on the activity tracker is saved; so is one timed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ActTrackerTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** What the time picker's dialog does when the user picks a time. */
  private static void pick(MaterialDatePicker date, MaterialTimePicker time, long millis) {
    // The date takes epoch seconds (millis / 1000), while the time picker takes the full
    // milliseconds.
    date.setDate(SimpleDate.fromTimestamp(millis / 1000));
    time.setTimeInMills(millis);
    time.timeChangedListener.onTimeChanged(true);
  }

  @Test
  public void manualTummyTimeIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    LogScreens.timerServiceBindable();
    ActTrackerActivity screen = LogScreens.open(
        ActTrackerActivity.Companion.createTummyIntent(SignedIn.app(), "home_log_button", babyId));
    TummyActTrackerFragment tummy = LogScreens.fragment(screen, TummyActTrackerFragment.class);
    FragmentActTrackerManualBinding manual =
        FragmentActTrackerManualBinding.bind(tummy.requireView().findViewById(com.weldetra.android.baby.R.id.manualTracker));
    // With nothing picked yet, the start date field shows today's date in the UI format.
    assertEquals(SimpleDate.now().formatForUi(screen), manual.timeSetHeader.startDatePicker.editText.getText().toString());
    // Rounds down to a whole minute, then steps back 10 minutes: 12:34:56.789 becomes 12:34:00 and
    // then 12:24:00. The whole minute keeps the picked span exact.
    long end = System.currentTimeMillis() / 60_000 * 60_000 - 600_000L;
    // The start is 900 000 ms, which is 15 minutes, before the end.
    pick(manual.timeSetHeader.startDatePicker, manual.timeSetHeader.startTimePicker, end - 900_000L);
    pick(manual.timeSetHeader.endDatePicker, manual.timeSetHeader.endTimePicker, end);
    manual.save.performClick();
    // The first wait covers the asynchronous save; the count then checks the baby and an exact
    // 900-second span, since 900 000 ms / 1000 = 900.
    AppStart.waitFor(() -> SignedIn.count("BabyLog", "key = 'tummy'") > 0 ? true : null);
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'tummy' AND end_timestamp - start_timestamp = 900",
        "" + babyId));
  }

  @Test
  public void timedTummyTimeIsSaved() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    LogScreens.timerServiceBindable();
    ActTrackerActivity screen = LogScreens.open(
        ActTrackerActivity.Companion.createTummyIntent(SignedIn.app(), "home_log_button", babyId));
    TummyActTrackerFragment tummy = LogScreens.fragment(screen, TummyActTrackerFragment.class);
    FragmentActTrackerManualBinding manual =
        FragmentActTrackerManualBinding.bind(tummy.requireView().findViewById(com.weldetra.android.baby.R.id.manualTracker));
    FragmentActTrackerTimerBinding timer =
        FragmentActTrackerTimerBinding.bind(tummy.requireView().findViewById(com.weldetra.android.baby.R.id.timerTracker));
    // Switches the tummy fragment from the manual form to the timer.
    manual.changeToTimer.performClick();
    timer.playPauseButton.performClick(); // starts
    long begin = System.currentTimeMillis() / 60_000 * 60_000 - 900_000L; // moved back with the start pickers
    // Moving the running timer's start back by 15 minutes gives it a span of at least 900 s when
    // it stops.
    pick(timer.datePicker, timer.timePicker, begin);

    timer.playPauseButton.performClick(); // stops: back to the form with begin and end
    manual.save.performClick();
    AppStart.waitFor(() -> SignedIn.count("BabyLog", "key = 'tummy'") > 0 ? true : null);
    // The span is checked with >=, because the stop happens at "now", which is more than 15
    // minutes after the rounded begin.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'tummy' AND end_timestamp - start_timestamp >= 900",
        "" + babyId));
  }

  /** Fault mended: the Start row fed the log's end and the End row its start, so Save stayed greyed. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void manualTummyTimeTakesStartAndEndFromTheirRows() throws Exception {
    long babyId = SignedIn.signIn("dov@example.com");
    LogScreens.timerServiceBindable();
    ActTrackerActivity screen = LogScreens.open(
        ActTrackerActivity.Companion.createTummyIntent(SignedIn.app(), "home_log_button", babyId));
    android.view.View form = LogScreens.fragment(screen, TummyActTrackerFragment.class).requireView();
    FragmentActTrackerManualBinding manual = FragmentActTrackerManualBinding.bind(form.findViewById(R.id.manualTracker));
    long end = System.currentTimeMillis() / 60_000 * 60_000 - 600_000L;
    // The begin and end pickers are looked up by their own ids, so each row's value goes to the
    // matching end of the log.
    pick(form.findViewById(R.id.manual_begin_date), form.findViewById(R.id.manual_begin_time), end - 900_000L);
    pick(form.findViewById(R.id.end_date), form.findViewById(R.id.end_time), end);
    AppStart.save(screen, "act_tracker_manual_start_end");
    assertTrue(manual.save.isEnabled());
    // The duration label must read exactly as TimeUtil formats 900 seconds.
    assertEquals(TimeUtil.formatHoursMinutesAlt(screen, 900), manual.duration.getText().toString());
    manual.save.performClick();
    AppStart.waitFor(() -> SignedIn.count("BabyLog", "key = 'tummy'") > 0 ? true : null);
    // Start and end are compared in seconds, for example end / 1000, which is exact because end is
    // a whole minute.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'tummy' AND start_timestamp = ? AND end_timestamp = ?",
        "" + babyId, "" + (end - 900_000L) / 1000, "" + end / 1000));
  }

  /** Fault mended: a running tummy timer's start date field showed nothing, not the day it started. */
  @Test
  public void runningTummyTimerShowsItsStartDate() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    // begin is two hours ago in epoch seconds; near midnight that can fall on the previous day,
    // which the expected text below follows.
    long begin = System.currentTimeMillis() / 1000 - 7200;
    // The start is written under the key "timer.tummy.start" plus the baby id before the screen
    // opens, so the screen finds a timer already running.
    SignedIn.component().localUserPrefProvider.get().putLong(begin, "timer.tummy.start" + babyId);
    LogScreens.timerServiceBindable();
    ActTrackerActivity screen = LogScreens.open(
        ActTrackerActivity.Companion.createTummyIntent(SignedIn.app(), "home_log_button", babyId));
    TummyActTrackerFragment tummy = LogScreens.fragment(screen, TummyActTrackerFragment.class);
    FragmentActTrackerTimerBinding timer =
        FragmentActTrackerTimerBinding.bind(tummy.requireView().findViewById(com.weldetra.android.baby.R.id.timerTracker));
    assertEquals(SimpleDate.fromEpochSeconds(begin).formatForUi(screen), timer.datePicker.editText.getText().toString());
  }
}
