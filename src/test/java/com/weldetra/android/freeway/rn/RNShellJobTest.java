/*
 * Signs in a new user, checks that the user is not premium and builds the premium intent. It then
 * starts RNShellActivity from that intent under Robolectric. The test checks that the activity's
 * content view holds a ReactRootView whose React app has started and that the shell has not closed
 * itself.
 */
package com.weldetra.android.freeway.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import com.facebook.react.ReactRootView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.PremiumManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** RN-SHELL: a React Native page (here the premium page a free user opens) runs in the shell with no JS bundle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class RNShellJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void premiumPageOpensInShellWithRootView() throws Exception {
    SignedIn.signIn("ada@example.com");
    assertFalse("a new user is premium", PremiumManager.INSTANCE.isPremiumUser());
    Intent intent = PremiumManager.INSTANCE.createPremiumIntent(SignedIn.app(), "insights", "home");
    // The premium page is picked by the "url" entry of the initialProps bundle extra, not by the
    // activity class.
    assertEquals("/premium", intent.getBundleExtra("initialProps").getString("url"));

    RNShellActivity shell = Robolectric.buildActivity(RNShellActivity.class, intent).setup().visible().get();

    ViewGroup content = shell.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(0) instanceof ReactRootView);
    // The assertion treats a positive root view tag as the sign that the React app was started in
    // this view.
    assertTrue("react app not started", shell.reactRootView.getRootViewTag() > 0);
    assertFalse(shell.isFinishing());
  }
}
