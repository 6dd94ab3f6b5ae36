package com.weldetra.android.prime.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.weldetra.android.ComposeTree;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ui.landing.SignInActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ONB-LANDING: once the consent status is read from the server, the welcome page and the privacy
 * sheet show; "Have an account? Login" opens the app's sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class LandingActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void welcomeLeadsToSignIn() throws Exception {
    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().visible().get();
    assertNotNull("no welcome page: " + ComposeTree.texts(landing), AppStart.waitFor(() ->
        ComposeTree.texts(landing).contains("Have an account? Login") ? true : null));
    assertTrue(ComposeTree.texts(landing).toString(), ComposeTree.texts(landing).contains("We value your privacy"));
    assertTrue(ComposeTree.click(landing, "Have an account? Login"));
    Intent next = shadowOf(landing).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
  }
}
