/*
 * Tests that signing out from the account settings screen removes the device's account, current
 * baby and Baby rows. It also checks that it routes through the root screen to the welcome screen.
 * Robolectric only records activity starts, so each next screen is taken from its recorded intent
 * and built by hand.
 */
package com.weldetra.android.baby.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.RootActivity;
import com.weldetra.android.baby.ui.landing.WelcomeActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** SIGN-OUT: the account settings' sign-out clears the user's data on the device and goes back to the welcome screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SignOutJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void signOutClearsDataAndShowsWelcome() throws Exception {
    SignedIn.signIn("ada@example.com");
    AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class,
        new Intent(SignedIn.app(), AccountSettingsActivity.class)).setup().get();
    // The fully qualified R is used, as this file does not import it.
    settings.findViewById(com.weldetra.android.baby.R.id.logout_button).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // The sign-out finishes in the background, so the test polls until a started activity is
    // recorded.
    Intent next = AppStart.waitFor(() -> shadowOf(settings).getNextStartedActivity());
    assertNotNull("no screen after signing out", next);
    // Sign-out goes to the root screen, not straight to the welcome screen.
    assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
    // No accounts left in AccountManager means the device account was removed.
    assertEquals(0, AccountManager.get(SignedIn.app()).getAccounts().length);
    // With the 0 default, reading 0 means no current baby id is stored.
    assertEquals(0L, new BabyPref(SignedIn.app()).getBabyId(0L));
    // The where clause "1" matches every row, so this checks the whole Baby table is empty.
    assertEquals(0, SignedIn.count("Baby", "1"));

    // The root screen is built from the recorded intent, and once signed out it is expected to
    // start the welcome screen.
    RootActivity root = Robolectric.buildActivity(RootActivity.class, next).setup().get();
    Intent welcome = AppStart.waitFor(() -> shadowOf(root).getNextStartedActivity());
    assertNotNull("no screen after the root", welcome);
    assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
  }
}
