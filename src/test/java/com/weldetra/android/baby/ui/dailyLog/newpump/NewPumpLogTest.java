/*
 * A Robolectric test that opens the tabbed pump screen, waits for its manual fragment's view,
 * writes the form's state straight into the fragment's pumping data, saves, and waits for the
 * screen to finish. It then checks a single BabyFeedData row for the baby's volumes and duration
 * in metric units.
 */
package com.weldetra.android.baby.ui.dailyLog.newpump;

import static org.junit.Assert.assertEquals;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.dailyLog.PumpManualLogFragment;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOG-PUMP-V2: the tabbed pump screen's manual tab saves a pumping with its volumes, oz stored as ml. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NewPumpLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void manualTabSavesThePumping() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    LogScreens.pumpServiceBindable();
    NewPumpLogActivity screen = LogScreens.open(NewPumpLogActivity.Companion.createIntent(SignedIn.app(), 1, "widget"));
    // Waits until the manual fragment has a view, because the fragment list can hold it before it
    // is created.
    AppStart.waitFor(() -> screen.getSupportFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof PumpManualLogFragment && f.getView() != null) ? true : null);
    PumpManualLogFragment manual = LogScreens.fragment(screen, PumpManualLogFragment.class);
    // What the form's amount fields report (onLeftValueChange / onRightValueChange), then its save button.
    manual.getPumpingData().setValue(manual.getPumpingData().getValue().copy(
        manual.getPumpingData().getValue().getBeginDate(), manual.getPumpingData().getValue().getBeginTime(),
        20, "70 ml", "2 oz", "Choose", "", ""));
    manual.save();
    // The save is asynchronous; the screen finishing marks its end.
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    assertEquals(1, SignedIn.count("BabyFeedData", "baby_id = ? AND feed_type = 6 AND pump_left_volume_ml = 70"
        + " AND abs(pump_right_volume_ml - 59.15) < 0.05 AND pump_duration_sec = 1200", "" + babyId));
  }
}
