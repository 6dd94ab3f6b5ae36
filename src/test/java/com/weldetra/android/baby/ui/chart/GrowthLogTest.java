package com.weldetra.android.baby.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOG-GROWTH: a height entered on the growth screen is stored in cm; one out of range cannot be saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GrowthLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  private static GrowthLogActivity enterHeight(String cm) throws Exception {
    GrowthLogActivity screen = Robolectric.buildActivity(GrowthLogActivity.class,
        GrowthLogActivity.Companion.createIntentForToday(SignedIn.app(), "growth_fab")).setup().visible().get();
    AppStart.waitFor(() -> null); // the day's stored entries load first
    screen.binding.chartItems.heightUnit.setSelection(0); // cm
    screen.binding.chartItems.heightInput.setText(cm);
    return screen;
  }

  @Test
  public void heightIsSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    GrowthLogActivity screen = enterHeight("55");
    screen.binding.save.performClick();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    assertEquals(1, SignedIn.count("BabyLog", "baby_id = ? AND key = 'height' AND val_float = 55", "" + babyId));
  }

  @Test
  public void heightOutOfRangeCannotBeSaved() throws Exception {
    SignedIn.signIn("bea@example.com");
    GrowthLogActivity screen = enterHeight("300");
    assertFalse(screen.binding.save.isEnabled());
  }
}
