package com.weldetra.android.baby.ui.home;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.HomeMoreBottomSheetBinding;
import com.weldetra.android.baby.ui.dailyLog.MedicineActivity;
import com.weldetra.android.baby.ui.dailyLog.NoteActivity;
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity;
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.log.Blaster;

/**
 * Bottom sheet of extra log types; each entry opens its log screen, records a click event and
 * closes the sheet.
 */
public class MoreLogDialog extends BottomSheetDialog {
  private final Activity activity;

  public MoreLogDialog(Activity activity) {
    super(activity);
    this.activity = activity;

    View view = View.inflate(getContext(), R.layout.home_more_bottom_sheet, null);
    HomeMoreBottomSheetBinding binding = HomeMoreBottomSheetBinding.bind(view);

    View[] buttons = {
      binding.pumpContainer,
      binding.symptomsContainer,
      binding.temperatureContainer,
      binding.notesContainer,
      binding.medicationContainer
    };
    // Each button gets its own listener, but all branch on the clicked view's id, so every
    // container's id must match a case below.
    for (View button : buttons) {
      button.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          switch (v.getId()) {
            case R.id.temperature_container:
              activity.startActivity(
                TemperatureActivity.createIntent(activity));
              Blaster.logEvent("button_click_home_log_card_more_log_temperature");
              break;
            case R.id.symptoms_container:
              activity.startActivity(
                SymptomsActivity.createIntent(activity));
              Blaster.logEvent("button_click_home_log_card_more_log_sympton");
              break;
            case R.id.notes_container:
              activity.startActivity(
                NoteActivity.createIntent(activity));
              Blaster.logEvent("button_click_home_log_card_more_log_notes");
              break;
            case R.id.medication_container:
              activity.startActivity(
                MedicineActivity.createIntent(activity));
              Blaster.logEvent("button_click_home_log_card_more_log_medication");
              break;
            case R.id.pump_container:
              Blaster.logEvent("button_click_home_log_card_more_log_pumping");
              // Last case, so no break is needed; unlike the others it logs the event before
              // starting the activity.
              activity.startActivity(PumpLogActivity.createIntent(activity));
          }
          // Runs after every click, including an id that matches no case.
          dismiss();
        }
      });
    }
    // Must come before reading the parent: until the view is set as content it has no parent, and
    // the cast below would fail on null.
    setContentView(view);
    CoordinatorLayout.LayoutParams layoutParams =
        (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
    CoordinatorLayout.Behavior behavior = layoutParams.a;

    // Only a BottomSheetBehavior is adjusted; the 304 is passed through dpToPx for the current
    // screen.
    if (null != behavior && behavior instanceof BottomSheetBehavior) {
      ResourceUtil res = new ResourceUtil(getContext());
      ((BottomSheetBehavior) behavior).a(res.dpToPx(304));
    }
  }
}
