/*
 * Dialog click handler that closes the dialog and then has the settings activity request a
 * password reset; it reacts the same way to every button.
 */
package app.profile.listeners;

import android.content.DialogInterface;

import com.weldetra.android.baby.ui.profile.AccountSettingsActivity;

public final class AccountSignOutListener implements DialogInterface.OnClickListener {
  public final AccountSettingsActivity activity;

  public AccountSignOutListener(AccountSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The dialog is dismissed before requestPasswordReset runs, whichever button was pressed.
    dialog.dismiss();
    activity.requestPasswordReset();
  }
}
