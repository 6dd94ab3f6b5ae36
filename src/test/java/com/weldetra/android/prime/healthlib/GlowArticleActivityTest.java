/*
 * Drives GlowArticleActivity against a class-level server rule that holds one locked paid article,
 * then checks the rendered page and what an unpaid return from the purchase screen changes. The
 * JSON from content() reaches the server through SERVER before the test runs. The test signs in,
 * opens the page by article id, waits for the article, and inspects the web view's last loaded
 * HTML and the continue container. A Purchases subscriber on the default EventBus counts purchase
 * events while the purchase activity is started for result and answered with RESULT_CANCELED.
 */
package com.weldetra.android.prime.healthlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

/**
 * ALC-ARTICLE: a paid article the server says the free user can't access shows its introduction and
 * the purchase offer; leaving the purchase page unpaid unlocks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GlowArticleActivityTest {
  /** The server's content: one paid article (read by the server rule below at its start). */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule(content());

  /**
   * The id 5 matches the id extra on the opening intent, and is_paid true with can_access false is
   * the case under test. The intro and body strings differ, so the web view's HTML shows which one
   * was rendered.
   */
  private static String content() {
    return "{\"content\":{\"articles\":[{\"id\":5,\"reference_id\":5,"
          + "\"title\":\"Sleep\",\"introduction\":\"Free intro\",\"content\":\"Paid body\","
          + "\"thumbnail\":\"http://127.0.0.1/t.png\",\"android_product_id\":\"alc_5\","
          + "\"alc_glow_id\":\"g5\",\"is_paid\":true,\"can_access\":false}]}}";
  }

  public static class Purchases {
    int count;
    @Subscribe public void on(AlcArticlePurchasedEvent e) { count++; }
  }

  @Test
  public void lockedArticleOffersPurchaseAndGrantsNothingUnpaid() throws Exception {
    SignedIn.signIn("alc@example.com");
    // The extra is put as a long (5L). An int under the same key would be a different extra type.
    Intent open = new Intent(SignedIn.app(), GlowArticleActivity.class)
        .putExtra("com.weldetra.android.prime.healthlib.extra.id", 5L);
    GlowArticleActivity page = Robolectric.buildActivity(GlowArticleActivity.class, open).setup().get();
    // The supplier yields the page's article, which is null until it loads, so a null result means
    // it never arrived.
    assertNotNull("article not loaded", AppStart.waitFor(() -> page.article));
    ShadowWebView body = shadowOf(page.contentWebView);
    assertTrue(body.getLastLoadDataWithBaseURL().data.contains("Free intro"));
    assertFalse(body.getLastLoadDataWithBaseURL().data.contains("Paid body"));
    assertEquals(View.VISIBLE, page.continueContainer.getVisibility());

    Purchases purchases = new Purchases();
    // Registered only after the page has loaded, so only events from the purchase path are
    // counted.
    EventBus.getDefault().register(purchases);
    page.continueButton.performClick();
    IntentForResult buy = shadowOf(page).getNextStartedActivityForResult();
    assertEquals(711, buy.requestCode);
    // Answers the purchase screen as if the user backed out: RESULT_CANCELED with no data reaches
    // the page's onActivityResult.
    shadowOf(page).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
    // No load of the article is running (a purchase would reload it, its wheel showing until it is done).
    AppStart.waitFor(() -> page.progressView.getVisibility() != View.VISIBLE ? true : null);
    assertEquals(0, purchases.count);
    assertEquals(View.VISIBLE, page.continueContainer.getVisibility());
    assertFalse(body.getLastLoadDataWithBaseURL().data.contains("Paid body"));
    // Unregisters so the subscriber does not stay on the process-wide default bus.
    EventBus.getDefault().unregister(purchases);
  }
}
