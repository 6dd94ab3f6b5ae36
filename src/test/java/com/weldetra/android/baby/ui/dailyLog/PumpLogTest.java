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

  /** Fault mended: a pump log's editor showed its amounts in length units ("1.86 Cm", "Inch"), not ml or oz. */
  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  public void editorShowsAmountsInMilkUnits() throws Exception {
    long babyId = SignedIn.signIn("pam@example.com");
    LogScreens.timerServiceBindable();
    PumpLogActivity screen = LogScreens.open(
        PumpLogActivity.Companion.createNormalIntent(SignedIn.app(), "home_log_button"));
    var manual = screen.binding.manualModeBinding;
    manual.checkEditView.setSideChecked(0L, true, true);
    manual.checkEditView.setSideChecked(0L, false, true);
    screen.updateVolume(true, "55", Unit.ML);
    screen.updateVolume(false, "35", Unit.ML);
    manual.save.performClick();
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);
    String log = TimelineRows.uuids("BabyFeedData", "baby_id = ? AND feed_type = 6", "" + babyId).get(0);
    com.weldetra.android.baby.ui.newhome.NewHomeActivity home = TimelineRows.openHome();

    PumpLogActivity edit = LogScreens.open(TimelineRows.edit(home, log));
    String ml = edit.getString(com.weldetra.android.baby.R.string.ml);
    android.view.View amounts = edit.binding.manualModeBinding.checkEditView;
    assertEquals("55 " + ml, ((android.widget.TextView) amounts.findViewById(com.weldetra.android.baby.R.id.left_amount)).getText().toString());
    assertEquals("35 " + ml, ((android.widget.TextView) amounts.findViewById(com.weldetra.android.baby.R.id.right_amount)).getText().toString());
    assertEquals("90 " + ml, ((android.widget.TextView) amounts.findViewById(com.weldetra.android.baby.R.id.amount_et)).getText().toString());
    AppStart.save(edit, "pump-edit-ml");

    new com.weldetra.android.baby.pref.LocalPrefs(SignedIn.app()).putInt(1, "unit.milk");
    PumpLogActivity inOz = LogScreens.open(TimelineRows.edit(home, log));
    String left = ((android.widget.TextView) inOz.binding.manualModeBinding.checkEditView
        .findViewById(com.weldetra.android.baby.R.id.left_amount)).getText().toString();
    assertEquals("1.86 " + inOz.getString(com.weldetra.android.baby.R.string.oz), left);
    AppStart.save(inOz, "pump-edit-oz");
  }

  /** Fault mended (CheckEditView.kt): a fractional total with only the left side ticked rounded the left amount, and the unticked right side got the (negative) remainder. */
  @Test
  public void fractionalTotalGoesWhollyToTheOnlyTickedSide() throws Exception {
    SignedIn.signIn("liv@example.com");
    LogScreens.timerServiceBindable();
    PumpLogActivity screen = LogScreens.open(
        PumpLogActivity.Companion.createNormalIntent(SignedIn.app(), "home_log_button"));
    var manual = screen.binding.manualModeBinding;
    // Left side ticked with 2 oz, as the amount dialog enters it; the right side stays unticked.
    manual.checkEditView.setSideChecked(0L, true, true);
    screen.updateVolume(true, "2", Unit.OZ);
    // Tap the total and set 2.5 oz in its amount dialog.
    manual.checkEditView.findViewById(com.weldetra.android.baby.R.id.amount_et).performClick();
    ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog()
        .findViewById(com.weldetra.android.baby.R.id.amount)).setText("2.5");
    LogScreens.confirmDialog();
    AppStart.waitFor(() -> screen.getRightVolume() != -1f ? true : null); // the Set button's work is posted
    assertEquals(2.5f / 0.033814f, screen.getTotalVolume(), 0.01f);
    assertEquals("left", screen.getTotalVolume(), screen.getLeftVolume(), 0f);
    assertEquals("right", 0f, screen.getRightVolume(), 0f);
  }
}
