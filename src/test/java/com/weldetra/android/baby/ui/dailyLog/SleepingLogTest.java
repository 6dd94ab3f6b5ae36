/*
 * Robolectric tests of the sleep screen in its manual and timer modes, each on a freshly signed-in
 * baby. enterSleep opens the screen, switches to manual and enters start and end through the
 * pickers. It then waits for data binding to settle, so the Save button's enabled state is
 * current. The timer test starts the timer, moves its start with the timer's own pickers, stops it
 * and saves the form that the stop fills in. Checks count rows in the BabyLog and timer tables,
 * where timestamps are in seconds.
 */
package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.trion.data.SimpleDate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOG-SLEEP: a sleep entered by hand (start and end) is saved; one shorter than a minute cannot be; the timer starts
 * (a timer row), stops and its sleep is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SleepingLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Opens the screen in manual mode and picks start and end, as the pickers' dialogs do. */
  private static SleepingLogActivity enterSleep(long babyId, long start, long end) throws Exception {
    LogScreens.timerServiceBindable();
    SleepingLogActivity screen = LogScreens.open(
        SleepingLogActivity.Companion.createIntentForBaby(SignedIn.app(), "home_log_button", babyId));
    screen.binding.timerModeBinding.switchToManualButton.performClick();
    var manual = screen.binding.manualModeBinding;
    // SimpleDate takes seconds, hence the division, while setTimeInMills takes the same instant in
    // milliseconds.
    manual.startDatePicker.setDate(SimpleDate.fromTimestamp(start / 1000));
    manual.startTimePicker.setTimeInMills(start);
    manual.startTimePicker.timeChangedListener.onTimeChanged(true);
    manual.endDatePicker.setDate(SimpleDate.fromTimestamp(end / 1000));
    manual.endTimePicker.setTimeInMills(end);
    manual.endTimePicker.timeChangedListener.onTimeChanged(true);
    // Returns true only once no binding is pending, so the caller sees the Save button as the
    // picked times leave it.
    AppStart.waitFor(() -> screen.binding.hasPendingBindings() ? null : true);
    return screen;
  }

  @Test
  public void manualSleepIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // Now is rounded down to a whole minute and moved an hour back, so both ends are in the past
    // and match the pickers' minute resolution: 10:37:42 gives 09:37:00.
    long end = System.currentTimeMillis() / 60_000 * 60_000 - 3_600_000L;
    SleepingLogActivity screen = enterSleep(babyId, end - 5_400_000L, end);
    assertTrue(screen.binding.manualModeBinding.saveButton.isEnabled());
    screen.binding.manualModeBinding.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // Stored timestamps are seconds, so the 5_400_000 ms span above is 5400 s, or 90 minutes.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'sleep' AND end_timestamp - start_timestamp = 5400",
        "" + babyId));
  }

  @Test
  public void sleepShorterThanAMinuteCannotBeSaved() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    long end = System.currentTimeMillis() / 60_000 * 60_000 - 3_600_000L;
    SleepingLogActivity screen = enterSleep(babyId, end, end); // the pickers hold whole minutes
    assertFalse(screen.binding.manualModeBinding.saveButton.isEnabled());
  }

  @Test
  public void timerStartsStopsAndItsSleepIsSaved() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    LogScreens.timerServiceBindable();
    SleepingLogActivity screen = LogScreens.open(
        SleepingLogActivity.Companion.createIntentForBaby(SignedIn.app(), "home_log_button", babyId));
    var timer = screen.binding.timerModeBinding;
    timer.playPauseView.performClick(); // its XML click target, toggleTimer
    // The first click creates the timer row asynchronously, and only after the row appears is it
    // checked to be unfinished.
    AppStart.waitFor(() -> SignedIn.count("timer", "baby_id = ? AND type = 'sleep'", "" + babyId) > 0 ? true : null);
    assertEquals(1, SignedIn.count("timer", "baby_id = ? AND type = 'sleep' AND finished = 0", "" + babyId));
    // The user moves the start half an hour back with the start pickers.
    long start = System.currentTimeMillis() / 60_000 * 60_000 - 1_800_000L;
    timer.startDatePicker.setDate(SimpleDate.fromTimestamp(start / 1000));
    timer.startTimePicker.setTimeInMills(start);
    timer.startTimePicker.timeChangedListener.onTimeChanged(true);

    timer.playPauseView.performClick(); // stops: the span goes to the form
    // Waits for both the form's bindings and the timer row's end, which the stop writes.
    AppStart.waitFor(() -> !screen.binding.hasPendingBindings()
        && SignedIn.count("timer", "baby_id = ? AND type = 'sleep' AND end_timestamp > 0", "" + babyId) > 0 ? true : null);
    assertTrue(screen.binding.manualModeBinding.saveButton.isEnabled());
    screen.binding.manualModeBinding.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // The start was moved to at least 30 minutes before now and the end is the stop time, so the
    // span is at least 1800 s.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'sleep' AND end_timestamp - start_timestamp >= 1800",
        "" + babyId));
    // After saving, no unfinished timer of any type remains for the baby.
    assertEquals(0, SignedIn.count("timer", "baby_id = ? AND finished = 0", "" + babyId));
  }
}
