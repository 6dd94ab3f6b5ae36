/*
 * Robolectric tests for the consent screen against the test server. The first flips two of the
 * four switches, reads them back from GlobLocalStore, accepts, and reopens the screen to see them
 * restored. The second accepts on the server first, stores a data-collection refusal, and runs the
 * companion checkGDPR to see that the refusal stays stored. Store reads are suspend calls, run
 * from Java through runBlocking in read.
 */
package com.weldetra.android.prime.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.lifecycle.LifecycleOwnerKt;
import com.weldetra.android.ComposeTree;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.RootActivity;
import com.weldetra.android.prima.rest.GDPRApi;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * GDPR-V2: the consent switches start off, a flipped one is stored and shows on the next visit;
 * accepting saves the consent on the server and goes on to the screen the page was opened for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GDPRActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void flippedConsentsAreSaved() throws Exception {
    SignedIn.signIn("eve@example.com");
    GDPRApi api = SignedIn.component().gdprApiProvider.get();
    GDPRActivity page = open();
    // All four switches must start off.
    assertEquals(Arrays.asList(false, false, false, false), ComposeTree.switches(page));
    // Switches at index 0 and 3 are flipped; their stored values are checked below by key.
    ComposeTree.flip(page, 0);
    ComposeTree.flip(page, 3);
    GlobLocalStore store = new GlobLocalStore(RuntimeEnvironment.getApplication());
    // Writes to the store are asynchronous, so each flipped key is polled until it reads TRUE.
    assertEquals(Boolean.TRUE, AppStart.waitFor(() -> read(store, "is_agreed_sensitive")));
    assertEquals(Boolean.TRUE, AppStart.waitFor(() -> read(store, "is_agreed_advertising")));
    // A switch left alone has no stored value at all, not FALSE.
    assertEquals(null, read(store, "is_agreed_analytics"));

    page.binding.acceptButton.performClick();
    // After accepting, the screen starts the intent passed in the fromIntent extra, here
    // RootActivity.
    Intent next = AppStart.waitFor(() -> shadowOf(page).getNextStartedActivity());
    assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(api.getGdpr().toBlocking().first().getData().getAccepted());

    GDPRActivity again = open();
    List<Boolean> expected = Arrays.asList(true, false, false, true);
    // The reopened screen may fill its switches after setup, so the wait lasts until they equal
    // the stored choices.
    assertEquals(expected, AppStart.waitFor(() ->
        expected.equals(ComposeTree.switches(again)) ? expected : null));
  }

  /** Home's check for a user the server has accepted keeps the data-collection refusal stored on the device. */
  @Test
  public void storedRefusalIsKeptWhenTheServerHasAccepted() throws Exception {
    SignedIn.signIn("kai@example.com");
    GDPRApi api = SignedIn.component().gdprApiProvider.get();
    api.acceptGDPR().toBlocking().first();
    GlobLocalStore store = new GlobLocalStore(RuntimeEnvironment.getApplication());
    // A suspend function is called from Java by handing runBlocking a lambda that passes on the
    // continuation.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, cont) -> store.updateDataCollection(false, cont));
    GDPRActivity page = open();
    boolean[] done = {false};
    // The second callback flags done, which the next line waits for.
    GDPRActivity.Companion.checkGDPR(api, page, LifecycleOwnerKt.getLifecycleScope(page),
        () -> kotlin.Unit.INSTANCE, () -> { done[0] = true; return kotlin.Unit.INSTANCE; }, null);
    assertEquals(Boolean.TRUE, AppStart.waitFor(() -> done[0] ? Boolean.TRUE : null));
    // The refusal stored before the check must still read FALSE afterwards.
    assertEquals(Boolean.FALSE, read(store, "is_agreed_sensitive"));
  }

  /** As the home opens it for a signed-in user in the EU whose consent the server lacks. */
  private static GDPRActivity open() {
    // The fromIntent extra carries the screen to open after acceptance, here RootActivity.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDPRActivity.class)
        .putExtra("GDPRActivity.fromIntent", new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
    return Robolectric.buildActivity(GDPRActivity.class, intent).setup().get();
  }

  private static Boolean read(GlobLocalStore store, String key) {
    try {
      // runBlocking runs the suspend read to completion; its InterruptedException becomes an
      // AssertionError so callers need not declare it.
      return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
          (scope, cont) -> store.checkExtratermsStatus(key, cont));
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}
