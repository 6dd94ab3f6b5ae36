/*
 * Calls privacyPolicyConsentCheck directly, with no consent stored. Its arguments are a started
 * AppCompatActivity as host, a LandingActivity that is only constructed, and a Compose
 * MutableState. The check shows an AlertDialog, and the test presses its positive button and waits
 * for the callback to receive true. It then reads is_agreed_sensitive back from a GlobLocalStore
 * to confirm the consent was saved.
 */
package com.weldetra.android.prime.onboarding;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.LifecycleOwnerKt;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.prime.gdpr.GlobLocalStore;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another version's sensitive-data consent check for the landing privacy sheet without an account
 * (not joined: the build's sheet, LandingActivity.PolicyContent, closes on "Agree and continue"
 * inline): with no consent stored, it asks; yes stores the consent and reports it agreed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class PrivacyPolicyConsentCheckTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void yesStoresConsent() throws Exception {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Built but not set up, so no lifecycle callbacks have run on the instance the check receives.
    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).get();
    // A snapshot state with structural equality, created from Java as mutableStateOf(false) would
    // create it in Kotlin.
    MutableState<Boolean> state = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    // Carries the callback's answer out of the lambda. It stays null until the callback fires,
    // which the wait below relies on.
    AtomicReference<Boolean> agreed = new AtomicReference<>();
    // The callback returns Unit.INSTANCE to satisfy Kotlin's function type.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        PrivacyPolicyConsentCheckKt.privacyPolicyConsentCheck(host, false, true,
            answer -> { agreed.set(answer); return Unit.INSTANCE; },
            LifecycleOwnerKt.getLifecycleScope(host), state, landing, cont));

    // getLatestDialog returns the most recently shown dialog, which must be the consent prompt.
    // The cast fails if it is not a platform AlertDialog.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // agreed::get yields null until the callback runs, so the wait ends once an answer arrives.
    assertEquals(Boolean.TRUE, AppStart.waitFor(agreed::get));
    // A new GlobLocalStore over the host context reads the status through a suspend call run
    // blocking, independent of the check's own objects.
    Boolean stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        new GlobLocalStore(host).checkExtratermsStatus("is_agreed_sensitive", cont));
    assertEquals(Boolean.TRUE, stored);
  }
}
