/*
 * Signs in through the real sign-in screen. The first test registers an account on the server,
 * types only the password and taps the toolbar login. It then polls AccountManager until an
 * account appears and checks that the account's "email" user data matches. The second test checks
 * that the e-mail and password fields are laid out at the same height.
 */
package com.weldetra.android.baby.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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
import stubs.server.BabyServer;

/** Sign in: an existing user types e-mail and password, and the app keeps the signed-in account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SignInJobTest {
  /**
   * The class rule wraps all tests of the class at once, not each test separately.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void signsInWithEmailAndPassword() throws Exception {
    // The account must exist on the server before signing in, so the login has credentials to
    // match.
    AppStart.signUpOnServer("ada@example.com", "secret1");
    Context context = RuntimeEnvironment.getApplication();
    // Only the password is typed below, so the e-mail must reach the screen through this "email"
    // extra.
    Intent intent = new Intent(context, SignInActivity.class).putExtra("email", "ada@example.com");
    SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    activity.binding.passwordInput.setText("secret1");
    // Log in on the toolbar.
    activity.findViewById(R.id.action_login).performClick();

    AccountManager accounts = AccountManager.get(context);
    // Sign-in finishes asynchronously. The lambda returns null while no account is kept, so
    // waitFor keeps polling; a null result means no account appeared, which the next assert
    // reports.
    Account[] found = AppStart.waitFor(() -> {
      Account[] all = accounts.getAccounts();
      return all.length > 0 ? all : null;
    });
    assertNotNull("no account kept", found);
    // The kept account stores the signed-in address as its "email" user data.
    assertEquals("ada@example.com", accounts.getUserData(found[0], "email"));
  }

  @Test
  public void emailFieldIsAsTallAsPassword() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("email", "ada@example.com");
    // visible() attaches the window so the views are measured and laid out. Without it, both
    // heights would be 0 and the check would pass without testing anything.
    SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().visible().get();
    assertEquals(activity.binding.passwordLayout.getHeight(), activity.binding.emailLayout.getHeight());
  }
}
