/*
 * When the account dialog is shown, gives its positive button a click dispatcher that receives the
 * activity, both text fields and the code 3.
 */
package app.profile.listeners;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import app.ads.ClickDispatcher;
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity;

public final class AccountDialogShowListener implements DialogInterface.OnShowListener {
  public final AccountSettingsActivity activity;
  public final EditText nameField;
  public final EditText emailField;

  public AccountDialogShowListener(AccountSettingsActivity activity, EditText nameField,
      EditText emailField) {
    this.activity = activity;
    this.nameField = nameField;
    this.emailField = emailField;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    // The dialog comes from the activity rather than from the callback argument, so the activity's
    // dialog must be the one being shown. Attaching the handler here, after showing, means the
    // button exists when it is looked up.
    Button b = activity.getDialog().getButton(DialogInterface.BUTTON_POSITIVE);
    b.setOnClickListener(new ClickDispatcher(activity, nameField, 3, emailField));
  }
}
