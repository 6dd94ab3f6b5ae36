/*
 * Runs the onboarding paywall against a server whose content lists two renewable plans built by
 * plan(). Each test waits for the coupon view model's UI state, advances the main looper past the
 * plans' slide-in, and finds and clicks Compose texts through ComposeClicks. A buy ends in a
 * failure toast and the paywall stays open. The second test buys twice and expects a second toast
 * with the same text.
 */
package com.weldetra.android.freeway.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ComposeClicks;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.landing.PaywallActivity;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** PREMIUM-PLANS: the onboarding paywall shows the server's plans at the store's prices; a buy ends unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumPlansJobTest {
  /** The server's content: a monthly and a yearly plan. */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule("{\"content\":{\"plans\":[" + plan("baby_premium_1m", 1) + ","
          + plan("baby_premium_12m", 12) + "]}}");

  /**
   * Builds one plan's JSON by concatenation with id and months inserted as they are, for example
   * plan("baby_premium_1m", 1) gives
   * {"product_id":"baby_premium_1m","renewable":true,"months":1,...}; the colour fields are the
   * same for every plan.
   */
  private static String plan(String id, int months) {
    return "{\"product_id\":\"" + id + "\",\"renewable\":true,\"months\":" + months
        + ",\"header_background_color\":\"#FF8A65\",\"header_background_color2\":\"#FF7043\","
        + "\"background_color\":\"#FFFFFF\",\"text_color\":\"#333333\",\"header_text_color\":\"#FFFFFF\"}";
  }

  @Test
  public void freeUserSeesPlansAndABuyEndsUnpaid() throws Exception {
    SignedIn.signIn("plans@example.com");
    PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().visible().get();
    // getValue stays null until the view model has published its state, which is when the server's
    // plans have been loaded.
    assertNotNull("no plans", AppStart.waitFor(() -> paywall.getCouponViewModel().getUiState().getValue()));
    // The plans slide in 5 s after the paywall's clip starts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    // Compose content is searched from the window's decor view, the root that holds the paywall's
    // composed UI.
    View root = paywall.getWindow().getDecorView();
    assertTrue(ComposeClicks.shows(root, "Monthly"));
    // The price text comes from the store's product details, not from the server's plan JSON.
    assertTrue(ComposeClicks.shows(root, "$9.99"));
    AppStart.save(paywall, "premium-paywall");
    assertTrue(ComposeClicks.click(root, "Try Free & Subscribe"));
    // The buy ends asynchronously, so the test polls until any toast exists before checking its
    // text.
    assertNotNull("buy did not end", AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast()));
    assertEquals("Purchase Failed: code: 3", ShadowToast.getTextOfLatestToast());
    // A failed buy leaves the paywall open.
    assertFalse(paywall.isFinishing());
  }

  /** A second failed buy was not told: the toast waited for a new text, and the failure's text stayed the same. */
  @Test
  @Config(qualifiers = "w480dp-h800dp")
  public void aSecondFailedBuyIsToldAgain() throws Exception {
    SignedIn.signIn("twice@example.com");
    PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class).setup().visible().get();
    assertNotNull("no plans", AppStart.waitFor(() -> paywall.getCouponViewModel().getUiState().getValue()));
    // Six seconds of main-looper time covers the 5 s slide-in delay with a margin.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    View root = paywall.getWindow().getDecorView();
    // The total toast count is checked, so buy n must bring it to exactly n; comparing the text
    // alone would pass on the first toast because both failures read the same.
    for (int buy = 1; buy <= 2; buy++) {
      assertTrue(ComposeClicks.click(root, "Try Free & Subscribe"));
      // The lambda needs an effectively final copy of the loop counter.
      final int told = buy;
      assertNotNull("buy " + buy + " not told", AppStart.waitFor(() -> ShadowToast.shownToastCount() == told ? true : null));
      assertEquals("Purchase Failed: code: 3", ShadowToast.getTextOfLatestToast());
    }
    AppStart.save(paywall, "premium-paywall-second-failure");
    assertFalse(paywall.isFinishing());
  }
}
