/*
 * Tests turning MFA on and off from the account settings screen against a class-wide test server.
 * Clicking the switch shows an intro dialog, and its positive button starts the confirm screen.
 * Robolectric only records that start, so the test builds the screen itself from the recorded
 * intent. The code is read from the server's log, which goes to standard output and is captured by
 * sendCode. After each step the server's MFA state is read back with serverState.
 */
package com.weldetra.android.baby.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.mfa.prefs.MFAPrefs;
import com.weldetra.android.prime.mfa.rest.MFAService;
import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity;
import com.weldetra.android.prime.ui.widget.VerifyCodeView;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** MFA settings: the account settings' switch, its intro dialog and MFAConfirmActivity turn MFA on and off on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MfaSettingsJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Taps the code view's send button and reads the code from the server's outbox (its log). */
  public static String sendCode(VerifyCodeView view) throws InterruptedException {
    // The real standard output is kept so the finally block can put it back.
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // Autoflush makes each write reach the buffer at once, so the polling below sees the code as
    // soon as it is printed.
    System.setOut(new PrintStream(log, true));
    try {
      view.getBinding().sendButton.performClick();
      // Takes the six digits after the log's "MFA code for …:" prefix, as the first group.
      Pattern code = Pattern.compile("MFA code for .*: (\\d{6})");
      // Yields null until the log has a matching line, and then returns the first code found.
      return AppStart.waitFor(() -> {
        Matcher m = code.matcher(log.toString());
        return m.find() ? m.group(1) : null;
      });
    } finally {
      // Standard output is put back even if waiting fails or is interrupted, so later output is
      // not captured.
      System.setOut(out);
    }
  }

  private static int serverState() {
    MFAService mfa = SignedIn.component().mfaServiceProvider.get();
    // The status JSON's mfa.enabled number is read as an int, which is 0 while MFA is off and 1
    // once it is on.
    return mfa.getStatus().toBlocking().first().getData().getAsJsonObject("mfa").get("enabled").getAsInt();
  }

  @Test
  public void turnsMfaOnAndOff() throws Exception {
    SignedIn.signIn("ada@example.com");
    ActivityController<AccountSettingsActivity> settings = Robolectric.buildActivity(AccountSettingsActivity.class,
        new Intent(SignedIn.app(), AccountSettingsActivity.class)).setup().visible();
    NewPersonalizationConfigFragment fragment = (NewPersonalizationConfigFragment)
        settings.get().getSupportFragmentManager().findFragmentById(R.id.personalization_config);
    // Tapping the switch while MFA is off shows the intro dialog, not an immediate change.
    fragment.getBinding().mfaSettings.toggle.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Robolectric records the start and does not launch it, so the intent is taken here and
    // checked for the confirm screen.
    Intent confirm = shadowOf(settings.get()).getNextStartedActivity();
    assertEquals(MFAConfirmActivity.class.getName(), confirm.getComponent().getClassName());

    MFAConfirmActivity screen = Robolectric.buildActivity(MFAConfirmActivity.class, confirm).setup().visible().get();
    screen.binding.countryCodeEdit.setText("1");
    screen.binding.phoneNumberEdit.setText("5551234567");
    // The code view inside the confirm screen holds the send button, and it is passed as
    // errorText.
    String code = sendCode(screen.binding.errorText);
    assertNotNull("no code sent", code);

    // A wrong code is refused: the screen stays with an error and MFA stays off.
    screen.binding.errorText.getBinding().verifyCodeEdit.setText(code.equals("000000") ? "111111" : "000000");
    screen.binding.confirmButton.performClick();
    assertNotNull("no error shown", AppStart.waitFor(() ->
        screen.binding.errorText.getBinding().errorMessage.getText().length() > 0 ? true : null));
    assertFalse(screen.isFinishing());
    // The server still reports MFA off after the wrong code.
    assertEquals(0, serverState());

    screen.binding.errorText.getBinding().verifyCodeEdit.setText(code);
    screen.binding.confirmButton.performClick();
    assertNotNull("not confirmed", AppStart.waitFor(() -> screen.isFinishing() ? true : null));
    // RESULT_OK is the result the confirm screen gives once the right code is accepted.
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals(1, serverState());

    // Back on the settings the switch is on; turning it off turns MFA off on the server.
    // (Its resume asks the server for the state and stores the number with it: wait for that answer, which
    // would otherwise land after the turn-off below.)
    new MFAPrefs(SignedIn.app()).putString("phone_num", null);
    // Pausing and resuming makes the settings ask the server again, and the phone number that was
    // cleared above shows when that answer has been stored.
    settings.pause().resume();
    assertNotNull(AppStart.waitFor(() -> new MFAPrefs(SignedIn.app()).getString("phone_num", null)));
    // The switch shows on only after the fresh answer, which is why the wait comes first.
    assertTrue(fragment.getBinding().mfaSettings.toggle.isChecked());
    fragment.getBinding().mfaSettings.toggle.performClick();
    // Yields null while the device still thinks MFA is on.
    assertNotNull("not turned off", AppStart.waitFor(() -> new MFAPrefs(SignedIn.app()).isMfaEnabled() ? null : true));
    assertEquals(0, serverState());
  }
}
