package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.trion.data.SimpleDate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOG-FEED: the feeding screen's bottle tab saves a bottle feed with the amount the bottle shows; its breast timer saves a feed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class FeedingLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void bottleFeedIsSavedWithItsAmount() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    LogScreens.timerServiceBindable();
    // The user's milk unit: ml (one of the two the bottle's reading offers).
    new LocalPrefs(SignedIn.app()).putInt(0, "unit.milk");
    FeedingLogActivity screen = LogScreens.open(
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 1, babyId));
    FeedingBottleFragment bottle = LogScreens.fragment(screen, FeedingBottleFragment.class);
    // The bottle scrolls to an amount (as a drag of the bottle does).
    bottle.binding.milkBottle.setInitAmount(120f);
    bottle.binding.milkBottle.requestLayout();
    AppStart.waitFor(() -> bottle.binding.milkBottle.isLayoutRequested() ? null : true);
    float shown = bottle.binding.milkBottle.getMl();
    assertTrue("bottle shows " + shown, shown >= 5);

    bottle.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    assertEquals(1, SignedIn.count("BabyFeedData", "baby_id = ? AND feed_type = 4 AND bottle_ml = ?",
        "" + babyId, "" + shown));
    assertEquals(1, SignedIn.count("PushItem", "data LIKE '%BabyFeedData%'"));
  }

  @Test
  public void bottleInOuncesIsStoredInMillilitres() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    LogScreens.timerServiceBindable();
    new LocalPrefs(SignedIn.app()).putInt(1, "unit.milk"); // oz
    FeedingLogActivity screen = LogScreens.open(
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 1, babyId));
    FeedingBottleFragment bottle = LogScreens.fragment(screen, FeedingBottleFragment.class);
    float oz = ((MilkBottle) bottle.binding.milkBottle.findViewById(R.id.bottle)).getOz(); // the level shown

    bottle.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    double ml = oz / 0.033814; // 1 ml = 0.033814 fl oz
    assertEquals(oz + " oz", 1, SignedIn.count("BabyFeedData", "baby_id = ? AND abs(bottle_ml - ?) < 0.01", "" + babyId, "" + ml));
  }

  @Test
  public void bottleOf90mlSavedAtOnceIsStoredAs90() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    LogScreens.timerServiceBindable();
    new LocalPrefs(SignedIn.app()).putInt(0, "unit.milk");
    // The last bottle's amount, which the tab starts from (the bottle held 150 ml until its next layout).
    SignedIn.component().localUserPrefProvider.get().putFloat(90f, "input.milk_ml");
    FeedingLogActivity screen = LogScreens.open(
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 1, babyId));
    FeedingBottleFragment bottle = LogScreens.fragment(screen, FeedingBottleFragment.class);

    bottle.binding.saveButton.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    assertEquals(1, SignedIn.count("BabyFeedData", "baby_id = ? AND bottle_ml = 90", "" + babyId));
  }

  @Test
  public void breastTimerRunsAndItsFeedIsSaved() throws Exception {
    long babyId = SignedIn.signIn("dee@example.com");
    LogScreens.timerServiceBindable();
    FeedingLogActivity screen = LogScreens.open(
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 0, babyId));
    FeedingBreastFragment breast = LogScreens.fragment(screen, FeedingBreastFragment.class);
    var timer = breast.binding.timerModeBinding;
    timer.playPause.leftButton.performClick(); // the first tap overflowed the stack (total's tick listener)
    assertTrue(breast.getRunning()[0]);
    // The user moves the session's start ten minutes back with the start pickers.
    long start = System.currentTimeMillis() / 60_000 * 60_000 - 600_000L;
    timer.startDatePicker.setDate(SimpleDate.fromTimestamp(start / 1000));
    timer.startTimePicker.setTimeInMills(start);
    timer.startTimePicker.timeChangedListener.onTimeChanged(true);

    timer.saveButton.performClick(); // stops the side and fills the form
    breast.binding.manualModeBinding.saveButton.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    assertEquals(1, SignedIn.count("BabyFeedData",
        "baby_id = ? AND feed_type = 1 AND breast_left_time + breast_right_time >= 600", "" + babyId));
  }
}
