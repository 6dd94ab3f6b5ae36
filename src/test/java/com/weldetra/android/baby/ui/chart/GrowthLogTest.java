/*
 * Checks the growth log screen through its form. Each test signs in its own account and opens
 * today's log through GrowthPercentileTest.logForToday, so the stored entries have loaded before
 * any input is typed. A test then either saves and counts the BabyLog rows (and, for head
 * circumference, looks for the entry in the server's data) or checks that the save button is
 * disabled without clicking it.
 */
package com.weldetra.android.baby.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.pref.LocalPrefs;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOG-GROWTH: a height entered on the growth screen is stored in cm; a head circumference is stored and reaches the
 * server; a height or weight out of range cannot be saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GrowthLogTest {
  /**
   * Class rule from AppStart.serverRule(), shared by all four tests; the head circumference test
   * reads the server's data for its entry through SignedIn.serverData.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Returns the screen with height typed but not saved, so each caller adds its own fields and
   * chooses whether to save; an empty string leaves the height blank.
   */
  private static GrowthLogActivity enterHeight(String cm) throws Exception {
    GrowthLogActivity screen = GrowthPercentileTest.logForToday(); // the day's stored entries load first
    // Picking the unit makes the typed number the value expected in val_float, whatever unit the
    // screen started in.
    screen.binding.chartItems.heightUnit.setSelection(0); // cm
    screen.binding.chartItems.heightInput.setText(cm);
    return screen;
  }

  @Test
  public void heightIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    GrowthLogActivity screen = enterHeight("55");
    screen.binding.save.performClick();
    // Saving runs asynchronously; the lambda returns null to keep waitFor polling until the
    // activity finishes, and only then are rows counted.
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    // Exactly one row at 55 shows that the save wrote the value unchanged and did not write it
    // twice.
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'height' AND val_float = 55", "" + babyId));
  }

  @Test
  public void heightOutOfRangeCannotBeSaved() throws Exception {
    SignedIn.signIn("bea@example.com");
    // No click and no wait are needed: the button's state is read right after typing 300.
    GrowthLogActivity screen = enterHeight("300");
    assertFalse(screen.binding.save.isEnabled());
  }

  @Test
  public void headCircumferenceIsSavedAndReachesTheServer() throws Exception {
    long babyId = SignedIn.signIn("cai@example.com");
    // Blank height, so the head field is the only value filled in for the save.
    GrowthLogActivity screen = enterHeight("");
    screen.binding.chartItems.headUnit.setSelection(0); // cm
    screen.binding.chartItems.headInput.setText("38");
    screen.binding.save.performClick(); // its unit goes to the server (userApi was never injected)
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'headcirc' AND val_float = 38", "" + babyId));
    // The server copy arrives separately from the local row, so a second waitFor polls for the
    // "headcirc" key in the baby's server data.
    assertNotNull("the entry did not reach the server",
        AppStart.waitFor(() -> SignedIn.serverData(babyId).contains("\"headcirc\"") ? true : null));
  }

  @Test
  public void weightOverTheLimitCannotBeSaved() throws Exception {
    SignedIn.signIn("dee@example.com");
    // Written before the screen opens, so the kg field is the weight input the screen uses.
    new LocalPrefs(SignedIn.app()).putInt(0, "unit.weight"); // kg
    GrowthLogActivity screen = enterHeight("");
    screen.bindingHelper.weightInputHelper.binding.kgInput.setText("99999");
    assertFalse(screen.binding.save.isEnabled());
  }
}
