/*
 * Drives the onboarding view model on its own, with no activity, and records each step name it
 * reaches and each pending action type it posts. The loop answers every checkpoint step with index
 * "1" and steps forward until a FINISH action arrives. The test then checks that the last two
 * steps seen were "rating" and "all_set", and that a START_NEW_PAGE action was posted along the
 * way.
 */
package com.weldetra.android.baby.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.prime.onboarding.PendingActionType;
import com.weldetra.android.prime.onboarding.data.OnboardingStepInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The onboarding flow's steps (NewOnboardingFlowActivity's view model): answering both checkpoints
 * with the second option walks to the end through the rating step, which asks for a review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class NewOnboardingFlowTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void flowPassesTheRatingStepBeforeAllSet() {
    NewOnboardingFlowActivity.NewOnboardingFlowViewModel flow =
        new NewOnboardingFlowActivity.NewOnboardingFlowViewModel(RuntimeEnvironment.getApplication());
    List<PendingActionType> actions = new ArrayList<>();
    // observeForever needs no lifecycle owner, so the live data can be watched outside an
    // activity; each posted action's type is appended in order.
    flow.getPendingAction().observeForever(action -> actions.add(action.getType()));
    List<String> shown = new ArrayList<>();
    // One step is taken before the loop. Idling the main looper delivers whatever the view model
    // posted before the current step is read.
    flow.goToNextStep();
    shadowOf(Looper.getMainLooper()).idle();
    // The cap of 20 recorded steps ends a flow that never sends FINISH, so the asserts below fail
    // instead of the test hanging.
    while (!actions.contains(PendingActionType.FINISH) && shown.size() < 20) {
      OnboardingStepInfo step = flow.getCurrentStep();
      shown.add(step.getStepName());
      if (step.getShouldCheckNext()) {
        // A checkpoint reads its answer from selectedIndexes under its data key plus
        // "_selected_index"; for example, data key "feeding" becomes "feeding_selected_index". The
        // value "1" is the second option, counting from 0.
        flow.getSelectedIndexes().put(step.getDataKey() + "_selected_index", "1");
      }
      flow.goToNextStep();
      shadowOf(Looper.getMainLooper()).idle();
    }
    // A step is recorded before goToNextStep is called, so the last name recorded is the step
    // whose next call brought FINISH.
    assertEquals("all_set", shown.get(shown.size() - 1));
    assertEquals("rating", shown.get(shown.size() - 2));
    assertTrue(actions.contains(PendingActionType.START_NEW_PAGE));
  }
}
