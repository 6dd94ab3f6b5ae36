/*
 * Shows a bottom sheet with five buttons for pumping, symptoms, temperature, note and medicine
 * logs. A tap starts the matching screen from the owning activity, records a named click event
 * through Blaster and then closes the sheet. The layout and listeners are set up in the
 * constructor. After the view becomes the content, the sheet's peek height is raised to 304 dp.
 */
package com.weldetra.android.baby.ui.home;

import android.app.Activity;
import android.content.Intent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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

public class MoreLogDialog extends BottomSheetDialog {
  /**
   * Activity used to launch each log screen, so startActivity runs from the activity rather than
   * from the dialog's context.
   */
  private final Activity activity;

  public MoreLogDialog(Activity activity) {
    super(activity);
    this.activity = activity;

    View view = View.inflate(getContext(), R.layout.home_more_bottom_sheet, null);
    HomeMoreBottomSheetBinding binding = HomeMoreBottomSheetBinding.bind(view);

    // All five buttons get the same kind of listener, and the clicked view's id picks the branch;
    // a button added here needs a matching case, or a tap on it only dismisses the sheet.
    View[] buttons = {
      view.findViewById(R.id.add_pumping),
      view.findViewById(R.id.add_symptoms),
      view.findViewById(R.id.add_temperature),
      view.findViewById(R.id.add_note),
      view.findViewById(R.id.add_medicine)
    };
    for (View button : buttons) {
      button.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          switch (v.getId()) {
            case R.id.add_temperature:
              activity.startActivity(
                TemperatureActivity.Companion.createIntent(activity, "home_more_log"));
              Blaster.logEvent("button_click_home_log_card_more_log_temperature");
              break;
            case R.id.add_symptoms:
              activity.startActivity(
                new Intent(activity, SymptomsActivity.class));
              Blaster.logEvent("button_click_home_log_card_more_log_sympton");
              break;
            case R.id.add_note:
              activity.startActivity(
                new Intent(activity, NoteActivity.class));
              Blaster.logEvent("button_click_home_log_card_more_log_notes");
              break;
            case R.id.add_medicine:
              activity.startActivity(
                new Intent(activity, MedicineActivity.class));
              Blaster.logEvent("button_click_home_log_card_more_log_medication");
              break;
            // Unlike the other branches, pumping logs its event before starting the activity; as
            // the last case it needs no break.
            case R.id.add_pumping:
              Blaster.logEvent("button_click_home_log_card_more_log_pumping");
              activity.startActivity(PumpLogActivity.Companion.createNormalIntent(activity, "home_more_log"));
          }
          // Runs after whichever branch matched, or when none did, so every tap closes the sheet.
          dismiss();
        }
      });
    }
    // The content must be set first: view.getParent() is the sheet's container only after
    // setContentView, and that container's layout params carry the BottomSheetBehavior.
    setContentView(view);
    CoordinatorLayout.LayoutParams layoutParams =
        (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
    CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

    // When the parent has no BottomSheetBehavior, the default peek height stays; otherwise 304 dp
    // is converted to pixels through ResourceUtil and applied.
    if (null != behavior && behavior instanceof BottomSheetBehavior) {
      ResourceUtil res = new ResourceUtil(getContext());
      ((BottomSheetBehavior) behavior).setPeekHeight(res.dpToPx(304));
    }
  }
}
