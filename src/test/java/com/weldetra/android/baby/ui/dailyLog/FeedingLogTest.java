package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.pref.LocalPrefs;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOG-FEED: the feeding screen's bottle tab saves a bottle feed with the amount the bottle shows. */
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
    AppStart.waitFor(() -> null);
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
}
