package com.weldetra.android.baby.ui.dailyLog;

import static org.junit.Assert.assertEquals;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.data.Unit;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOG-PUMP: manual volumes entered on the pump screen are saved; an unchecked side is not recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class PumpLogTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void manualVolumesAreSaved() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    LogScreens.timerServiceBindable();
    PumpLogActivity screen = LogScreens.open(
        PumpLogActivity.Companion.createNormalIntent(SignedIn.app(), "home_log_button"));
    var manual = screen.binding.manualModeBinding;
    // Left side ticked with 60 ml; 40 ml typed for the right side, which stays unticked (as the amount dialog enters them).
    manual.checkEditView.setSideChecked(0L, true, true);
    screen.updateVolume(true, "60", Unit.ML);
    screen.updateVolume(false, "40", Unit.ML);
    manual.save.performClick();
    LogScreens.confirmDialog(); // the begin date and time, prefilled with now
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    assertEquals(1, SignedIn.count("BabyFeedData",
        "baby_id = ? AND feed_type = 6 AND pump_left_volume_ml = 60 AND pump_right_volume_ml = -1", "" + babyId));
  }
}
