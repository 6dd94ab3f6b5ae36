package com.weldetra.android.baby.ui.newpatternchart;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.forecast.ForecastActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * AN-PATTERN from the hub: a free user's six days of feeds and sleeps, the forecast's pattern-chart button (home's
 * analysis button, the hub's forecast card). The page settles on the user's logs under the premium lock (it
 * reloaded on every recomposition, its columns rebuilt and flipping to the sample).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class PatternChartSettlesTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void sixDaysOfLogsStayOnTheChart() throws Exception {
    settles("ada@example.com", 6, "pattern-chart-six-days");
  }

  private static void settles(String email, int days, String shot) throws Exception {
    long babyId = SignedIn.signIn(email);
    BabyLogHelper helper = SignedIn.component().babyLogHelperProvider.get();
    List<Change> logs = new ArrayList<>();
    long now = System.currentTimeMillis() - 3 * 3_600_000L;
    for (int day = 0; day < days; day++) {
      long t = now - day * 86_400_000L;
      logs.add(helper.createFeedChange(t, 600, 300, 1, null, "", babyId));
      logs.add(helper.createSleepChange(t + 1_800_000L, t + 5_400_000L, babyId, null, ""));
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.toArray(new Change[0]), "test");
    SignedIn.synced();

    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    AppStart.waitFor(() -> null);
    ((NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
        .getBinding().fabAnalysisButton.performClick();
    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class, shadowOf(home).getNextStartedActivity())
        .setup().visible().get();
    AppStart.waitFor(() -> null);
    AnalysisHubFeedingTest.tab(hub).getBinding().thirdCard.performClick();
    ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class, shadowOf(hub).getNextStartedActivity())
        .setup().visible().get();
    forecast.getFeedSummaryCard().goToPatternChartFeed.performClick();
    NewPatternChartActivity screen = Robolectric.buildActivity(NewPatternChartActivity.class,
        shadowOf(forecast).getNextStartedActivity()).setup().visible().get();
    NewPatternChartViewModel vm = screen.getViewModel();

    assertNotNull("the chart never showed the logs", AppStart.waitFor(() ->
        !vm.getHasSample().getValue() && vm.getColumnMap().values().stream().anyMatch(c -> c.hasContent()) ? true : null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Map<Integer, Object> shown = new HashMap<>(vm.getColumnMap());
    int[] writes = {0};
    vm.getHasDataLive().observeForever(value -> writes[0]++);
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
      assertFalse("the sample came back", vm.getHasSample().getValue());
    }
    // No reload replaced the columns shown (each load evicts the pages and builds new columns).
    shown.forEach((day, column) -> assertSame("day " + day + " reloaded", column, vm.getColumnMap().get(day)));
    assertTrue("the page was composed again and again: " + writes[0], writes[0] <= 1);
    AppStart.save(screen, shot);
  }
}
