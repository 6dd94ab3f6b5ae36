package com.weldetra.android.baby.ui.newpatternchart;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.lifecycle.ViewModelKt;
import com.weldetra.android.ComposeTree;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlinx.coroutines.Job;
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
    ForecastActivity forecast = forecast("ada@example.com", 6, false);
    settles(forecast, forecast.getFeedSummaryCard().goToPatternChartFeed, false, "pattern-chart-six-days");
  }

  /**
   * Seven days of feeds, sleeps and three diapers a day (three kinds, 21 diapers): the zoom tutorial shows and forces
   * the All tab once, and the page settles under it from both pattern buttons (its observer reloaded the page, whose
   * loads fed the tutorial again, about 20 times a second, flipping to the sample).
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tutorialSettlesOnTheLogs() throws Exception {
    ForecastActivity forecast = forecast("bea@example.com", 7, true);
    settles(forecast, forecast.getFeedSummaryCard().goToPatternChartFeed, true, "pattern-chart-tutorial-feed");
    settles(forecast, forecast.getSleepSummaryCard().goToPatternChartSleep, true, "pattern-chart-tutorial-sleep");
  }

  private static ForecastActivity forecast(String email, int days, boolean diapers) throws Exception {
    long babyId = SignedIn.signIn(email);
    BabyLogHelper helper = SignedIn.component().babyLogHelperProvider.get();
    List<Change> logs = new ArrayList<>();
    long now = System.currentTimeMillis() - 3 * 3_600_000L;
    for (int day = 0; day < days; day++) {
      long t = now - day * 86_400_000L;
      logs.add(helper.createFeedChange(t, 600, 300, 1, null, "", babyId));
      logs.add(helper.createSleepChange(t + 1_800_000L, t + 5_400_000L, babyId, null, ""));
      for (long d = 1; diapers && d <= 3; d++) {
        logs.add(helper.createDataChange("diaper", t + d * 600_000L, t + d * 600_000L, "", babyId, UUID.randomUUID().toString(), 1, false));
      }
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.toArray(new Change[0]), "test");
    SignedIn.synced();

    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    // Home has loaded the current baby (and recorded the feed kinds it logged).
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null
        && home.getBabyInfoManager().getCurrentBabyView().getValue() != null ? true : null);
    ((NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
        .getBinding().fabAnalysisButton.performClick();
    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class, shadowOf(home).getNextStartedActivity())
        .setup().visible().get();
    // The hub's forecast card has its forecasts (the card's tap opens the forecast of the one shown).
    AppStart.waitFor(() -> AnalysisHubFeedingTest.tab(hub).getViewModel().getForecastCardData().getValue() != null ? true : null);
    AnalysisHubFeedingTest.tab(hub).getBinding().thirdCard.performClick();
    return Robolectric.buildActivity(ForecastActivity.class, shadowOf(hub).getNextStartedActivity()).setup().visible().get();
  }

  private static void settles(ForecastActivity forecast, View button, boolean tutorial, String shot) throws Exception {
    button.performClick();
    NewPatternChartActivity screen = Robolectric.buildActivity(NewPatternChartActivity.class,
        shadowOf(forecast).getNextStartedActivity()).setup().visible().get();
    NewPatternChartViewModel vm = screen.getViewModel();

    assertNotNull("the chart never showed the logs", AppStart.waitFor(() ->
        !vm.getHasSample().getValue() && vm.getColumnMap().values().stream().anyMatch(c -> c.hasContent())
        && screen.getBinding().chartLayout.isShown() == tutorial ? true : null));
    // The page's loads are over (none running in its view model, none due on the main thread).
    Job loads = ViewModelKt.getViewModelScope(vm).getCoroutineContext().get(Job.Key);
    AppStart.waitFor(() -> {
      for (Iterator<Job> i = loads.getChildren().iterator(); i.hasNext(); ) {
        if (!i.next().isCompleted()) return null;
      }
      return shadowOf(Looper.getMainLooper()).isIdle() ? true : null;
    });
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
    // Read on the layout the shot shows.
    List<String> texts = ComposeTree.texts(screen);
    assertFalse("the lock asks a user with logs to start logging: " + texts, texts.contains("Start logging"));
  }
}
