/*
 * Registers an account with one password, signs in with another, and checks that the
 * invalid-password string is shown as the latest toast and that AccountManager holds no account
 * afterwards.
 */
package com.weldetra.android.baby.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Sign-in rules: a wrong password is refused with its message and keeps no account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SignInRulesTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void wrongPasswordShowsErrorAndKeepsNoAccount() throws Exception {
    AppStart.signUpOnServer("ada@example.com", "secret1");
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(context, SignInActivity.class).putExtra("email", "ada@example.com");
    SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    activity.binding.passwordInput.setText("secret2");
    // Calling onOptionsItemSelected with a RoboMenuItem carrying the login id takes the same path
    // as a toolbar tap, without looking up the menu view.
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_login));

    // The toast appears only after the server answers, so the latest toast text is polled until it
    // is non-null.
    String shown = AppStart.waitFor(ShadowToast::getTextOfLatestToast);
    assertNotNull("no error shown", shown);
    assertEquals(context.getString(R.string.error_sign_in_invalid_password), shown);
    // Zero accounts: a refused sign-in must leave nothing behind in AccountManager.
    assertEquals(0, AccountManager.get(context).getAccounts().length);
  }
}
