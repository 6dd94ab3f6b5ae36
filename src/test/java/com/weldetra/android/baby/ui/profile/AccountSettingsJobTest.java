/*
 * Robolectric tests that drive the account settings screen against a test server set up once for
 * the whole class. Each test signs in a user, builds the screen with open(), works its dialogs and
 * then checks the shown text, the device preferences and the server's copy. Work that runs in the
 * background or goes to the server is polled for, with each condition returning null rather than
 * false while it is unmet, because the result is checked with assertNotNull. Dialog results on the
 * main thread are flushed by idling the main looper.
 */
package com.weldetra.android.baby.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.UserPref;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ACCOUNT: the account settings change the user's own fields: saved on the device and pushed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AccountSettingsJobTest {
  /**
   * One server serves every test in the class, and each test signs in under a different address.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Runs the activity through its full setup lifecycle with an explicit intent, and each caller
   * signs in before calling it.
   */
  private static AccountSettingsActivity open() {
    return Robolectric.buildActivity(AccountSettingsActivity.class,
        new Intent(SignedIn.app(), AccountSettingsActivity.class)).setup().get();
  }

  @Test
  public void changedFirstNameIsSavedAndPushed() throws Exception {
    // The returned baby id is the key that later reads this account's data back from the server.
    long babyId = SignedIn.signIn("ada@example.com");
    SignedIn.online();
    AccountSettingsActivity activity = open();
    TextView firstName = activity.binding.firstNameText;
    // The signed-in account is expected to start with the first name Ada, so the change to Zoe
    // below is a real change.
    assertEquals("Ada", firstName.getText().toString());

    // The click handler is called directly with the row's view instead of through performClick.
    activity.onClickFirstName(firstName);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.editor)).setText("Zoe");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling runs the positive button's queued work, so the row shows Zoe before the next
    // assertion.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Zoe", firstName.getText().toString());
    // The device copy is read through UserPref, and the empty default keeps a missing name from
    // matching Zoe.
    assertNotNull("not saved", AppStart.waitFor(
        () -> "Zoe".equals(new UserPref(SignedIn.app()).getFirstName("")) ? true : null));
    // The quotes make this match Zoe only as a whole JSON string value, not as part of a longer
    // text.
    assertNotNull("not pushed",
        AppStart.waitFor(() -> SignedIn.serverData(babyId).contains("\"Zoe\"") ? true : null));
  }

  @Test
  public void changedEmailIsOnTheServerAndShown() throws Exception {
    SignedIn.signIn("bea@example.com");
    AccountSettingsActivity activity = open();
    TextView email = activity.binding.emailText;
    // Unlike the first-name row, this row is clicked through the view, and its dialog appears only
    // after the looper is idled.
    email.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.emailEdit)).setText("zoe@example.com");

    // A wrong password is refused by the server: the dialog stays and the e-mail is unchanged.
    ((EditText) dialog.findViewById(R.id.passwordEdit)).setText("wrong1");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // A toast of any text counts as the refusal, since waitFor returns the latest toast's text
    // once there is one.
    assertNotNull("no refusal shown", AppStart.waitFor(ShadowToast::getTextOfLatestToast));
    assertTrue(dialog.isShowing());
    // The shown e-mail stays the old one after the refused attempt.
    assertEquals("bea@example.com", email.getText().toString());

    ((EditText) dialog.findViewById(R.id.passwordEdit)).setText(SignedIn.PASSWORD);
    // The same dialog is reused with the right password, which is possible only because the
    // refusal left it open.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertNotNull("not shown", AppStart.waitFor(
        () -> "zoe@example.com".equals(email.getText().toString()) ? true : null));
    // A return code of 0 from signing in with the new address and the same password shows the
    // server took the change.
    assertEquals(0, SignedIn.component().userAPIProvider.get()
        .signIn("zoe@example.com", SignedIn.PASSWORD).toBlocking().first().getRc());
  }

  /** The sign-up screen sends the birthday as text only (birthday_str); settings show that day. */
  @Test
  public void birthdayFromSignUpIsShown() throws Exception {
    SignedIn.signIn("cy@example.com");
    // The birthday is shown in the year/month/day form with slashes, for example 1990/01/02.
    assertEquals("1990/01/02", open().binding.birthdayText.getText().toString());
  }
}
