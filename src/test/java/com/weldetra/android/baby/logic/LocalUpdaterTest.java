/*
 * Checks that switching babies updates the current baby. The test signs in, creates a second baby
 * on the server through the boarding conductor inside runBlocking, and pulls. It then picks the
 * baby whose id differs from the first one and confirms that BabyPref still holds the first id.
 * Finally it calls switchBaby and polls until BabyPref holds the second baby's id.
 */
package com.weldetra.android.baby.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The current baby (which every log goes to) follows the user's current_baby_id as synced changes set it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class LocalUpdaterTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void switchingBabyMakesItTheCurrentBaby() throws Exception {
    long first = SignedIn.signIn("ada@example.com");
    // A second baby added on the server (as the add-baby screen does), then pulled.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        SignedIn.component().boardingConductorProvider.get().createBaby(
            new CreateBabyActivity.ReqData("Cy", "", "M", "2026/11/01", "", "father", 0), cont));
    // The pull brings the new baby into the local store, so the reader below can list it.
    SignedIn.component().pullerProvider.get().pullSafely();
    Baby second = null;
    for (Baby b : SignedIn.component().babyReaderProvider.get().getBabies()) {
      // Any baby whose id differs from the first is kept; with two babies this is the new one.
      if (b.getBabyId() != first) second = b;
    }
    assertNotNull("second baby not pulled", second);
    // 0L is the default returned when no id is stored.
    assertEquals(first, new BabyPref(SignedIn.app()).getBabyId(0L));

    SignedIn.component().babyInfoDataManagerProvider.get().switchBaby(second);
    // The id is copied into its own local because second is reassigned in the loop, so the lambda
    // below cannot capture second.
    long id = second.getBabyId();
    assertNotNull("current baby not switched",
        AppStart.waitFor(() -> new BabyPref(SignedIn.app()).getBabyId(0L) == id ? true : null));
  }
}
