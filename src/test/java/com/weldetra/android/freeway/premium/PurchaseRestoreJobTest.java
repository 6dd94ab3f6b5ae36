/*
 * Seeds the billing client's test purchases with one unacknowledged subscription and plants a
 * Timber tree that records every log message. It then runs the IAP agent's restore and waits for
 * its callback. The callback must report a failure, the log must hold the server's refusal, and
 * the user must not be premium. The finally block uproots the tree and empties the seeded
 * purchases, so later tests see neither.
 */
package com.weldetra.android.freeway.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import timber.log.Timber;

/**
 * PREMIUM-RESTORE: the restore the app's start runs (IapAgent.queryAndRestoreAllPurchases) finds a
 * purchase the store holds, pairs it with its product and sends it to the server, which refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class PurchaseRestoreJobTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void storedPurchaseIsRefusedAndUserStaysFree() throws Exception {
    SignedIn.signIn("restore@example.com");
    // The purchase is keyed by the "subs" product type, and its productId matches a plan id the
    // restore pairs it with.
    BillingClientImpl.setPurchasesForTest("subs", Collections.singletonList(new Purchase(
        "{\"orderId\":\"GPA.1\",\"packageName\":\"com.weldetra.android.baby\",\"productId\":\"baby_premium_1m\","
            + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"tok-1\",\"acknowledged\":false}", "sig")));
    // The list is synchronized because the messages are added from whichever thread does the
    // logging.
    List<String> log = Collections.synchronizedList(new ArrayList<>());
    Timber.Tree tree = new Timber.DebugTree() {
      @Override protected void log(int priority, String tag, String message, Throwable t) {
        log.add(message);
      }
    };
    Timber.plant(tree);
    try {
      AtomicReference<String> result = new AtomicReference<>();
      IapAgent agent = SignedIn.component().iapAgentFactory().create();
      // The callback takes the ok flag and a message and joins them, for example "false Failed to
      // verify 1."; it returns Unit because it is a Kotlin function type.
      agent.queryAndRestoreAllPurchases((ok, msg) -> {
        result.set(ok + " " + msg);
        return kotlin.Unit.INSTANCE;
      });
      assertNotNull("restore did not end", AppStart.waitFor(result::get));
      assertTrue(result.get(), result.get().startsWith("false Failed to verify 1."));
      assertTrue("server did not refuse: " + log,
          log.stream().anyMatch(m -> m.startsWith("verified: rc:4000201")));
      assertFalse(agent.getUserPlanManager().isPremium());
    } finally {
      Timber.uproot(tree);
      // Resetting to an empty list in finally also runs when an assertion fails.
      BillingClientImpl.setPurchasesForTest("subs", Collections.emptyList());
    }
  }
}
