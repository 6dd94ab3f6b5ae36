package com.weldetra.android.prime.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ui.RootActivity;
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
    Intent open = new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    OnboardingActivity flow = Robolectric.buildActivity(OnboardingActivity.class, open).setup().get();
    Intent next = AppStart.waitFor(() -> shadowOf(flow).getNextStartedActivity());
    assertNotNull("flow did not end", next);
    assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
  }
}
