package com.weldetra.android.baby.ui.chart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** AN-GROWTH: the growth charts open; a baby with no birth measurements is asked for them once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GrowthActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void opensAndAsksForBirthData() throws Exception {
    SignedIn.signIn("ada@example.com");
    GrowthActivity screen = Robolectric.buildActivity(GrowthActivity.class,
        GrowthActivity.createIntent(SignedIn.app(), 0, "analysis")).setup().visible().get();
    AppStart.waitFor(() -> null);
    Dialog birthData = ShadowDialog.getLatestDialog();
    assertNotNull("no birth-data dialog", birthData);
    assertTrue(birthData.isShowing());
    assertTrue(!screen.isFinishing());
  }
}
