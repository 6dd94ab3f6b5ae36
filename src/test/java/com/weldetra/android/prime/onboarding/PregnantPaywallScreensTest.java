package com.weldetra.android.prime.onboarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The pregnancy paywall and free-trial pages open with their coupon price model (made by the premium
 * button's factory; the default factory can't pass the coupon, so both pages crashed as they opened).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class PregnantPaywallScreensTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  private static <T extends Activity> T open(Class<T> type) {
    // Their carousels animate without end: frames run only as the clock moves.
    ShadowChoreographer.setPaused(true);
    T page = Robolectric.buildActivity(type, new Intent(SignedIn.app(), type)).setup().visible().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    return page;
  }

  @Test
  public void pregnantPaywallOpens() throws Exception {
    SignedIn.signIn("pregpay@example.com");
    PregnantPaywallActivity page = open(PregnantPaywallActivity.class);
    assertFalse(page.isFinishing());
    assertNotNull(new androidx.lifecycle.ViewModelProvider(page).get(PremiumPriceButtonCouponViewModel.class));
  }

  @Test
  public void pregnantFreeTrialOpens() throws Exception {
    SignedIn.signIn("pregtrial@example.com");
    PregnantFreeTrialActivity page = open(PregnantFreeTrialActivity.class);
    assertFalse(page.isFinishing());
  }
}
