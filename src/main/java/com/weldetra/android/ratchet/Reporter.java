/*
 * Builds a feedback email and launches it through the system chooser, and offers a list dialog
 * whose picked problem becomes the email's description. sendFeedbackEmail fills one formatted body
 * string with the user email, app version name, OS release, device name from
 * Ratchet.getDeviceName, title, description, app name and a tagged short user id. onCreateDialog
 * expects arguments under the keys Ratchet writes, including the resource id of a string array of
 * problems.
 */
package com.weldetra.android.ratchet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.weldetra.android.baby.R;

/**
 * Reporter is a DialogFragment that helps to submit on-app bugs via email
 */
public class Reporter extends DialogFragment {

  public static void sendFeedbackEmail(final Activity activity, final String email,
      final String title, String description, String appName, long userId, boolean isPremium) {

    // Returns without doing anything when the caller is detached and getActivity gave null.
    if (activity == null) return;

    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@vendor.example" });
    // Stays empty if the package lookup fails, so the email still goes out with a blank version.
    String appVersionName = "";
    try {
      PackageManager packageManager = activity.getPackageManager();
      if (null != packageManager) {
        PackageInfo packageInfo =
            packageManager.getPackageInfo(activity.getPackageName(), 0);
        appVersionName = packageInfo.versionName;
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("Ratchet", e.toString());
    }
    // Only the last five digits of the user id go into the email
    String userIdString = String.valueOf(userId);
    // Keeps the last five characters: id 1234567 becomes "34567", while 42 stays "42".
    String shortUserId = userIdString.length() > 5
        ? userIdString.substring(userIdString.length() - 5, userIdString.length())
        : userIdString;
    // The last format argument is the short id prefixed by one literal marker for premium users
    // and "N" for others, so a non-premium id 1234567 gives "N34567".
    intent.putExtra(
        Intent.EXTRA_TEXT,
        activity.getString(R.string.ratchet_feedback_email_content, email, appVersionName,
            Build.VERSION.RELEASE, Ratchet.getDeviceName(), title, description, appName,
            (isPremium ? "P!16 " : "N") + shortUserId));
    // The message/rfc822 type steers the chooser toward apps that handle email messages.
    intent.setType("message/rfc822");
    activity.startActivity(Intent.createChooser(intent,
        activity.getString(R.string.ratchet_feedback_email_chooser_title)));
  }

  @NonNull
  @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {

    final Bundle args = getArguments();
    final int problems = args.getInt("com.weldetra.problems");
    // The argument is a resource id, so the array is read from resources; the index of the picked
    // item maps back into this same array.
    final String[] problemItems =
        getActivity().getResources().getStringArray(problems);

    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.ratchet_report_problem)
        .setItems(problemItems, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {

            // Each tap sends the chosen problem text as the description; an AlertDialog built with
            // setItems closes itself once an item is picked.
            sendFeedbackEmail(getActivity(), args.getString("com.weldetra.email"),
                getString(R.string.ratchet_report_problem), problemItems[which],
                args.getString("com.weldetra.app.name"), args.getLong("com.weldetra.user.id"),
                args.getBoolean("com.weldetra.user.premium"));
          }
        }).create();
  }
}
