package com.weldetra.android.baby.ui.dailyLog.activity.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AN-ACTIVITY: a bath logged today shows in the daily activity analysis with its duration. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ActAnalysisActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void todaysBathShowsInTheDailyTab() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    long end = System.currentTimeMillis();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("bath", end - 10 * 60_000L, end, "", babyId, UUID.randomUUID().toString(), -1, false)}, "test");

    ActAnalysisActivity screen = Robolectric.buildActivity(ActAnalysisActivity.class,
        ActAnalysisActivity.Companion.createIntent(SignedIn.app(), "analysis", 0)).setup().get();
    DailyAnalysisFragment daily = null;
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof DailyAnalysisFragment) daily = (DailyAnalysisFragment) f;
    }
    assertNotNull("daily tab not shown", daily);
    DailyAnalysisViewModel vm = daily.getViewModel();
    DailyAnalysisViewModel.Result result = AppStart.waitFor(() -> vm.getResult().getValue());

    assertNotNull(result);
    assertEquals(1, result.getBathData().getCount());
    assertEquals(600, result.getBathData().getSumTime());
  }
}
