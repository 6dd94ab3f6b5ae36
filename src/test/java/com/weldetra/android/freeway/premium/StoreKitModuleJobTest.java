/*
 * Opens the premium page in the React Native shell for a newly signed-in user and takes the store
 * kit native module from the shell's current React context. It then calls the module three times
 * in order, each call with its own Answer. The product query must resolve with one product and its
 * price. The purchase must be rejected. The restore must resolve with a failure map, and the user
 * must stay non-premium.
 */
package com.weldetra.android.freeway.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.PremiumManager;
import com.weldetra.android.freeway.modules.GLRNStoreKitModule;
import com.weldetra.android.freeway.rn.RNShellActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** RN-STOREKIT: the premium page's store kit answers products, a purchase and a restore through their promises. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class StoreKitModuleJobTest {
  /**
   * As a class rule, AppStart.serverRule wraps the whole class rather than each test.
   */
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  /** A JS caller's promise: keeps what it was answered. */
  private static final class Answer implements Promise {
    /**
     * Holds the single answer. Both resolve and reject write into this slot, so a rejection
     * appears as the Throwable itself and callers tell the two apart with instanceof.
     */
    final AtomicReference<Object> value = new AtomicReference<>();

    @Override public void resolve(Object v) { value.set(v); }

    @Override public void reject(Throwable t) { value.set(t); }

    /**
     * Returns what waitFor reads from the slot and fails the test if that is still null, so an
     * unanswered promise is reported under its own message rather than as a later cast error.
     */
    Object await() throws InterruptedException {
      Object v = AppStart.waitFor(value::get);
      assertNotNull("promise not answered", v);
      return v;
    }
  }

  @Test
  public void storeKitAnswersThroughPromises() throws Exception {
    SignedIn.signIn("storekit@example.com");
    Intent intent = PremiumManager.INSTANCE.createPremiumIntent(SignedIn.app(), "insights", "home");
    RNShellActivity shell = Robolectric.buildActivity(RNShellActivity.class, intent).setup().visible().get();
    GLRNStoreKitModule storeKit = shell.getReactInstanceManager().getCurrentReactContext()
        .getNativeModule(GLRNStoreKitModule.class);

    WritableArray ids = Arguments.createArray();
    ids.pushString("baby_premium_1m");
    Answer products = new Answer();
    storeKit.requestProducts(ids, products);
    ReadableMap found = (ReadableMap) products.await();
    assertEquals(1, found.getArray("products").size());
    assertEquals("baby_premium_1m", found.getArray("products").getMap(0).getString("product_id"));
    // price_amount_micros counts millionths of the currency unit, so 9,990,000 micros is 9.99. A
    // delta of 0 demands the exact value.
    assertEquals(9_990_000d, found.getArray("products").getMap(0).getDouble("price_amount_micros"), 0);

    Answer bought = new Answer();
    storeKit.purchase("baby_premium_1m", bought);
    assertTrue("purchase not refused: " + bought.value, bought.await() instanceof Throwable);

    Answer restored = new Answer();
    storeKit.restorePurchases(restored);
    ReadableMap restore = (ReadableMap) restored.await();
    assertFalse(restore.getBoolean("success"));
    assertEquals("No purchase to verify", restore.getString("message"));
    assertFalse(PremiumManager.INSTANCE.isPremiumUser());
  }
}
