/*
 * Runs under an en-GB locale. After signing in, the test checks that the server reports consent as
 * not accepted and opens home, which must start GDPRActivity and finish. Clicking accept on that
 * screen must start home again and turn the server's accepted flag on. A second home must then not
 * start the consent screen and must stay open.
 */
package com.weldetra.android.prima.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.prima.rest.GDPRApi;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** GDPR: in a GDPR country a screen asks for consent first; accepting it is saved on the server and the screen comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class, qualifiers = "en-rGB")
public class GDPRJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Home as the program opens it for a signed-in user; its onCreate runs the GDPR check. */
  private static NewHomeActivity openHome() {
    // Only create, start and resume are run, without the postCreate and visible steps that setup
    // adds.
    return Robolectric.buildActivity(NewHomeActivity.class,
        new Intent(SignedIn.app(), NewHomeActivity.class)).create().start().resume().get();
  }

  @Test
  public void consentIsSavedAndHomeReturns() throws Exception {
    SignedIn.signIn("ada@example.com");
    GDPRApi api = SignedIn.component().gdprApiProvider.get();
    // Blocks on the first item of the observable that getGdpr returns and reads its accepted flag.
    assertFalse(api.getGdpr().toBlocking().first().getData().getAccepted());

    NewHomeActivity home = openHome();
    // getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
    // sees a later start.
    Intent ask = AppStart.waitFor(() -> shadowOf(home).getNextStartedActivity());
    assertNotNull("consent not asked", ask);
    assertEquals(GDPRActivity.class.getName(), ask.getComponent().getClassName());
    assertTrue(home.isFinishing());

    GDPRActivity gdpr = Robolectric.buildActivity(GDPRActivity.class, ask).setup().visible().get();
    gdpr.binding.acceptButton.performClick();

    Intent back = AppStart.waitFor(() -> shadowOf(gdpr).getNextStartedActivity());
    assertNotNull("nothing after consent", back);
    assertEquals(NewHomeActivity.class.getName(), back.getComponent().getClassName());
    assertTrue(api.getGdpr().toBlocking().first().getData().getAccepted());

    // Once accepted, home is not asked again.
    NewHomeActivity again = openHome();
    // The lambda yields an intent only when it names GDPRActivity and yields null otherwise, so
    // starts of other activities do not break the assertion.
    assertNull("consent asked again", AppStart.waitFor(() -> {
      Intent next = shadowOf(again).getNextStartedActivity();
      return next != null && GDPRActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }));
    assertFalse(again.isFinishing());
  }
}
