/*
 * Checks three onboarding pieces against the shared server rule. The flow activity, started with
 * NEW_TASK, is expected to start RootActivity with CLEAR_TASK set. The due-date step is composed
 * alone in a ComposeView on a bare FragmentActivity and counts as composed once it has child
 * views. The e-mail check first registers an address on the server, then runs checkEmailInput on a
 * ViewModel and waits for the pending action that the ViewModel exposes through LiveData.
 */
package com.weldetra.android.prime.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.RootActivity;
import com.weldetra.android.prime.onboarding.nurture.OnboardingChooseDueDateKt;
import kotlin.Unit;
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
 * ONB-FLOW: the server replacement sends no onboarding steps, so the flow (opened as the e-mail
 * sign-up opens it) ends at once in the app's start, as a fresh task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class OnboardingActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void noStepsLeadToTheAppsStart() throws Exception {
    // Built from the application context, which needs FLAG_ACTIVITY_NEW_TASK to start an activity
    // outside an activity context.
    Intent open = new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    OnboardingActivity flow = Robolectric.buildActivity(OnboardingActivity.class, open).setup().get();
    // Polls because the start happens after setup returns. A null result means nothing was started
    // in time.
    Intent next = AppStart.waitFor(() -> shadowOf(flow).getNextStartedActivity());
    assertNotNull("flow did not end", next);
    assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
    // CLEAR_TASK is one bit among possibly other flags, so it is masked rather than compared for
    // equality.
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
  }

  /** The due-date step (LAST_PREGNANCY_DATE), as the flow renders it, composes with its picture. */
  @Test
  public void dueDateStepComposes() throws Exception {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
    ComposeView step = new ComposeView(host);
    step.setContent((composer, changed) -> {
      // The composer and the trailing 0 are passed as for any composable called from Java, after
      // the step's own three arguments.
      OnboardingChooseDueDateKt.OnboardingChooseDueDate(null, null, true, composer, 0);
      return Unit.INSTANCE;
    });
    host.setContentView(step);
    // Idling the main looper lets the pending composition and layout run before the child count is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    // A ComposeView gains child views only after it composes, so a positive count shows that the
    // step composed without throwing.
    assertTrue("step not composed", step.getChildCount() > 0);
  }

  /** The e-mail step's check sends the typed address: one already registered is reported as in use. */
  @Test
  public void registeredEmailIsReportedInUse() throws Exception {
    // The address must already exist on the server for the check to report it as in use.
    AppStart.signUpOnServer("taken@example.com", SignedIn.PASSWORD);
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // ViewModelProvider scopes the model to the host activity's ViewModel store.
    OnboardingViewModel model = new ViewModelProvider(host).get(OnboardingViewModel.class);
    model.setEmail("taken@example.com");
    // runBlocking waits for the suspend check to return, but its answer is read afterwards through
    // LiveData.
    BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
        CheckEmailInputKt.checkEmailInput(model, cont));
    // The LiveData value is null until the check sets an action, so the wait ends at the first
    // answer.
    PendingAction action = AppStart.waitFor(() -> model.getPendingActionLiveData().getValue());
    assertNotNull("no answer", action);
    assertEquals(PendingActionType.EMAIL_ALREADY_IN_USE, action.getType());
  }
}
