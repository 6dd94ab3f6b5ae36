/*
 * Shows a bottom-sheet menu with four feedback actions: open the help page in a browser tab, open
 * the Reporter problem picker, or start one of two prefilled feedback emails through
 * Reporter.sendFeedbackEmail. showRatchet stores the app name, user email, user id, premium flag
 * and problem-list resource id in the fragment arguments, and every click handler reads them back
 * from getArguments, so the fragment is meant to be created through showRatchet. Each handler
 * dismisses the sheet after starting its action, and all four go through OnSingleClickListener so
 * repeated taps are dropped.
 */
package com.weldetra.android.ratchet;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.weldetra.android.baby.R;
import com.weldetra.android.ratchet.customtabs.CustomTabActivityHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Ratchet shows up bottom options for user to engage with other feedback channels.
 */

public class Ratchet extends BottomSheetDialogFragment {
  public static final Uri HELP_URL = Uri.parse("https://vendor.example/help");

  /**
   * Returns the model alone when it already begins with the manufacturer, so manufacturer "Acme"
   * with model "Acme X1" gives "Acme X1" rather than "Acme Acme X1", while model "X1" gives "Acme
   * X1". The prefix check is case-sensitive.
   */
  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (model.startsWith(manufacturer)) {
      return model;
    } else {
      return manufacturer + " " + model;
    }
  }

  public static void showRatchet(FragmentManager fm, String appName, String userEmail,
      long userId, boolean isUserPremium) {
    Ratchet ratchet = new Ratchet();
    Bundle args = new Bundle();
    // Stores the resource id of the problem string array, not the strings themselves; Reporter
    // resolves the id into text when it builds its list.
    args.putInt("com.weldetra.problems", R.array.profile_problems);
    args.putString("com.weldetra.app.name", appName);
    args.putString("com.weldetra.email", userEmail);
    args.putLong("com.weldetra.user.id", userId);
    args.putBoolean("com.weldetra.user.premium", isUserPremium);
    ratchet.setArguments(args);
    ratchet.show(fm, "Ratchet");
  }

  @NonNull @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

    dialog.setContentView(R.layout.ratchet_options);

    dialog.findViewById(R.id.text1).setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick() {
        CustomTabActivityHelper.openCustomTab(getActivity(), HELP_URL,
            getString(R.string.ratchet_help_center));
        // dismissAllowingStateLoss lets the sheet close even after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
      }
    });
    dialog.findViewById(R.id.text2).setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick() {
        // Copies the same five values into a fresh Bundle under the same keys, because Reporter
        // reads exactly these keys; the sheet's own fragment manager is reused so the picker
        // appears in the same host.
        Bundle args = getArguments();
        FragmentManager fm = getFragmentManager();
        int problems = args.getInt("com.weldetra.problems");
        String appName = args.getString("com.weldetra.app.name");
        String email = args.getString("com.weldetra.email");
        long userId = args.getLong("com.weldetra.user.id");
        boolean premium = args.getBoolean("com.weldetra.user.premium");
        Reporter reporter = new Reporter();
        Bundle reporterArgs = new Bundle();
        reporterArgs.putInt("com.weldetra.problems", problems);
        reporterArgs.putString("com.weldetra.app.name", appName);
        reporterArgs.putString("com.weldetra.email", email);
        reporterArgs.putLong("com.weldetra.user.id", userId);
        reporterArgs.putBoolean("com.weldetra.user.premium", premium);
        reporter.setArguments(reporterArgs);
        reporter.show(fm, "Reporter");
        dismissAllowingStateLoss();
      }
    });
    dialog.findViewById(R.id.text3).setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick() {

        Bundle args = getArguments();
        // Starts the email with an empty description and the report-content string as title; the
        // text4 handler below sends the same email with the feedback string as title instead.
        Reporter.sendFeedbackEmail(getActivity(), args.getString("com.weldetra.email"),
            getString(R.string.ratchet_report_content), "", args.getString("com.weldetra.app.name"),
            args.getLong("com.weldetra.user.id"), args.getBoolean("com.weldetra.user.premium"));
        dismissAllowingStateLoss();
      }
    });
    dialog.findViewById(R.id.text4).setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick() {
        Bundle args = getArguments();
        Reporter.sendFeedbackEmail(getActivity(), args.getString("com.weldetra.email"),
            getString(R.string.ratchet_send_feedback), "", args.getString("com.weldetra.app.name"),
            args.getLong("com.weldetra.user.id"), args.getBoolean("com.weldetra.user.premium"));
        dismissAllowingStateLoss();
      }
    });
    return dialog;
  }

  /** Ignores clicks that follow the previous handled click within 500 ms. */
  public abstract class OnSingleClickListener implements View.OnClickListener {

    /**
     * Kept per listener instance, so each of the four options has its own timer; starting at 0
     * lets the first click pass.
     */
    public long lastClickTime = 0;

    @Override public final void onClick(View view) {
      long now = System.currentTimeMillis();
      // Ignored clicks do not move the timer: a click handled at 1000 ms causes a tap at 1400 to
      // be dropped, since 1400 is not above 1500, while a tap at 1600 is handled.
      if (now > lastClickTime + 500) {
        lastClickTime = now;
        onSingleClick();
      }
    }

    public abstract void onSingleClick();
  }
}
