/*
 * Shows that sign-in asks for an MFA code once MFA is on. The test signs in, turns MFA on through
 * the MFA service with a code read from the server's captured log, and then logs out so no account
 * remains. Signing in again with the password starts MFACheckActivity instead of adding an
 * account. A wrong code leaves that screen open with an error, the right code finishes it with
 * RESULT_OK, and passing that result back to the sign-in screen creates the account with the
 * expected e-mail.
 */
package com.weldetra.android.baby.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.profile.MfaSettingsJobTest;
import com.weldetra.android.prime.mfa.rest.MFAService;
import com.weldetra.android.prime.mfa.ui.MFACheckActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** MFA sign-in: for an account with MFA on, the server asks for the code; MFACheckActivity takes it and the sign-in completes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MfaSignInJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Turns MFA on for the signed-in user, reading the code from the server's outbox (its log). */
  private static void turnOnMfa() throws Exception {
    MFAService mfa = SignedIn.component().mfaServiceProvider.get();
    // System.out is swapped to capture the server's log of the sent code, and the finally block
    // restores it even when getCode fails or its result code is not 0.
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    System.setOut(new PrintStream(log, true));
    try {
      assertEquals(0, mfa.getCode("1", "5551234567").toBlocking().first().getRc());
    } finally {
      System.setOut(out);
    }
    // The code is the six digits after the colon in the logged line.
    Matcher m = Pattern.compile("MFA code for .*: (\\d{6})").matcher(log.toString());
    // find turns a missing line into null for assertNotNull, and it must succeed before group(1)
    // may be read.
    assertNotNull("no code sent", m.find() ? true : null);
    assertEquals(0, mfa.turnOn("1", "5551234567", m.group(1)).toBlocking().first().getRc());
  }

  @Test
  public void signInAsksForTheCode() throws Exception {
    SignedIn.signIn("ada@example.com");
    turnOnMfa();
    // Logout runs on its own thread, and join waits for it to end, so the account check below sees
    // its result.
    Thread out = new Thread(() -> SignedIn.component().localClientProvider.get().logout());
    out.start();
    out.join();
    AccountManager accounts = AccountManager.get(SignedIn.app());
    assertEquals(0, accounts.getAccounts().length);

    Intent intent = new Intent(SignedIn.app(), SignInActivity.class).putExtra("email", "ada@example.com");
    SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    signIn.binding.passwordInput.setText(SignedIn.PASSWORD);
    signIn.onOptionsItemSelected(new RoboMenuItem(R.id.action_login));
    ShadowActivity.IntentForResult check = AppStart.waitFor(() -> shadowOf(signIn).getNextStartedActivityForResult());
    assertNotNull("no MFA check", check);
    assertEquals(MFACheckActivity.class.getName(), check.intent.getComponent().getClassName());
    // Still no account: sign-in is held until the code is confirmed.
    assertEquals(0, accounts.getAccounts().length);

    MFACheckActivity screen = Robolectric.buildActivity(MFACheckActivity.class, check.intent).setup().visible().get();
    // The code comes from the check screen's own send flow, with null meaning none was sent.
    String code = MfaSettingsJobTest.sendCode(screen.binding.errorText);
    assertNotNull("no code sent", code);
    // A wrong code is refused and the check stays.
    screen.binding.errorText.getBinding().verifyCodeEdit.setText(code.equals("000000") ? "111111" : "000000");
    screen.binding.confirmButton.performClick();
    // The error text is filled asynchronously, so the test polls until it has text.
    assertNotNull("no error shown", AppStart.waitFor(() ->
        screen.binding.errorText.getBinding().errorMessage.getText().length() > 0 ? true : null));
    assertFalse(screen.isFinishing());

    screen.binding.errorText.getBinding().verifyCodeEdit.setText(code);
    screen.binding.confirmButton.performClick();
    assertNotNull("not confirmed", AppStart.waitFor(() -> screen.isFinishing() ? true : null));
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

    // The sign-in screen finishes the login only when it receives the check's OK result, so the
    // test passes it back by hand.
    shadowOf(signIn).receiveResult(check.intent, Activity.RESULT_OK, null);
    // Polls until the account manager holds at least one account, then returns them all.
    Account[] found = AppStart.waitFor(() -> {
      Account[] all = accounts.getAccounts();
      return all.length > 0 ? all : null;
    });
    assertNotNull("not signed in", found);
    assertEquals("ada@example.com", accounts.getUserData(found[0], "email"));
  }
}
