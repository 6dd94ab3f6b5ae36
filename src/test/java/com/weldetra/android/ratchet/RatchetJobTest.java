/*
 * Checks the Ratchet help sheet in two ways. The first test shows the sheet over a signed-in
 * AccountSettingsActivity with the stored user's e-mail and id, clicks its fourth option, and
 * unpacks the started chooser to inspect the ACTION_SEND e-mail inside. The second opens
 * NewHomeActivity with a /feedback link, waits for the sheet under the same Ratchet tag, and
 * compares each option's text with its string resource.
 */
package com.weldetra.android.ratchet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FEEDBACK: the help sheet's "send feedback" opens an e-mail to support that names the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class RatchetJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void feedbackOpensSupportEmail() throws Exception {
    SignedIn.signIn("ada@example.com");
    AccountSettingsActivity host = Robolectric.buildActivity(AccountSettingsActivity.class,
        new Intent(SignedIn.app(), AccountSettingsActivity.class)).setup().visible().get();
    // Reads the signed-in user back from preferences, so the sheet gets the same e-mail and id
    // that the body is checked for below.
    UserPref user = new UserPref(host);
    // As the profile's help row calls it.
    Ratchet.showRatchet(host.getSupportFragmentManager(), "Baby", user.getEmail(), user.getUserId(0), false);
    // Idling the main looper runs the posted work, so the fragment can be found by tag below.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog sheet = ((Ratchet) host.getSupportFragmentManager().findFragmentByTag("Ratchet")).getDialog();
    assertTrue(sheet.isShowing());

    // text4 is the send-feedback option, as the id-to-string table in the second test shows.
    sheet.findViewById(R.id.text4).performClick();

    Intent chooser = shadowOf(host).getNextStartedActivity();
    assertNotNull("no e-mail", chooser);
    // The e-mail goes through a chooser, so the ACTION_SEND intent is nested under EXTRA_INTENT.
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    String body = mail.getStringExtra(Intent.EXTRA_TEXT);
    // The body must contain both the e-mail and the user id prefixed with N. The body itself is
    // the failure message.
    assertTrue(body, body.contains("ada@example.com") && body.contains("N" + user.getUserId(0)));
  }

  /** Help & support from a /feedback link (LinkDispatcher hands it to home): the sheet's four options in words. */
  @Test
  public void feedbackLinkShowsTheOptionsInWords() throws Exception {
    SignedIn.signIn("bea@example.com");
    Intent link = NewHomeActivity.Companion.homeIntent(SignedIn.app())
        .setData(Uri.parse("https://baby.site.example/feedback"));
    // The link in the intent's data is what brings up the sheet. The activity is created, started
    // and resumed without visible().
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, link).create().start().resume().get();
    // Polled until the tagged fragment exists, because the sheet appears after setup returns.
    Ratchet sheet = AppStart.waitFor(() -> (Ratchet) home.getSupportFragmentManager().findFragmentByTag("Ratchet"));
    // ids and words are parallel arrays: option i must show string i.
    int[] ids = {R.id.text1, R.id.text2, R.id.text3, R.id.text4};
    int[] words = {R.string.ratchet_help_center, R.string.ratchet_report_problem, R.string.ratchet_report_content,
        R.string.ratchet_send_feedback};
    for (int i = 0; i < ids.length; i++) {
      TextView option = sheet.getDialog().findViewById(ids[i]);
      assertEquals(home.getString(words[i]), option.getText().toString());
    }
  }
}
