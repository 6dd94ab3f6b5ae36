package com.weldetra.android.baby.ui.feedinganalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.MainChooseFirstBabyListItemBinding;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Fault: the baby switch records which feed types the baby has logged (what the feeding analysis
 * reads to leave its empty state), but its query bound fewer values than it has placeholders, so
 * nothing was recorded and the analysis showed its "start logging" state over logged feeds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class FeedingAnalysisHasDataTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void loggedFeedLeavesTheEmptyStateAfterChoosingTheBaby() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createFeedChange(System.currentTimeMillis() - 30 * 60_000L, 1200, 0, 1, null, "", babyId)}, "test");

    ChooseOrAddBabyActivity chooser = Robolectric.buildActivity(ChooseOrAddBabyActivity.class,
        new Intent(SignedIn.app(), ChooseOrAddBabyActivity.class)).setup().visible().get();
    ViewGroup rows = chooser.findViewById(R.id.buttonContainer);
    View bo = AppStart.waitFor(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      for (int i = 0; i < rows.getChildCount(); i++) {
        MainChooseFirstBabyListItemBinding item = DataBindingUtil.getBinding(rows.getChildAt(i));
        if (item.infoView.getText().toString().equals("Bo")) {
          return rows.getChildAt(i);
        }
      }
      return null;
    });
    assertNotNull("Bo not listed", bo);
    bo.performClick();
    AppStart.waitFor(() -> chooser.isFinishing() ? true : null);
    AppStart.waitFor(() -> null);

    FeedingAnalysisActivity screen = Robolectric.buildActivity(FeedingAnalysisActivity.class,
        FeedingAnalysisActivity.Companion.createScrollIntent(SignedIn.app(), "home_analysis", false)).setup().get();
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    assertFalse("empty state over a logged feed", vm.isEmpty().getValue());
  }

  /**
   * Fault: the session count strings took no number (today's summary showed "Session" alone) and
   * the minutes string read "Min m 20" before the "ins" the code appends.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void todaysSummaryCountsTheSessions() throws Exception {
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed("bea@example.com");
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    for (int day = 1; day <= 5; day++) {
      SignedIn.component().localClientProvider.get().handleChanges(new Change[] {SignedIn.component()
          .babyLogHelperProvider.get().createFeedChange(noon - day * 86_400_000L, 600 * day, 0, 1, null, "", babyId)}, "test");
    }
    AnalysisHubFeedingTest.tab(hub).getBinding().secondCard.performClick();
    FeedingAnalysisActivity screen = Robolectric.buildActivity(FeedingAnalysisActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    FeedingSummaryData breast = AppStart.waitFor(() -> vm.getSummaryList().stream()
        .filter(d -> d.getType() == 0).findFirst().orElse(null));
    AppStart.waitFor(() -> null);
    AppStart.save(screen, "feeding-analysis");
    assertEquals("1 session", breast.getSessions());
    assertTrue(breast.getSum(), breast.getSum().matches("\\d+mins?"));
  }

  /**
   * Fault: the daily totals asked queryFeedLogs for the other feed kind (it reads type 0 as
   * bottles, they as breast), so a user who logs only bottles saw the sample over the bottle chart.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void bottleOnlyFeedsFillTheBottleDailyTotal() throws Exception {
    long babyId = SignedIn.signIn("cy@example.com");
    FeedingAnalysisActivity screen = analysisFromHome(bottle(babyId, 3, 90), bottle(babyId, 4, 120));
    assertNotNull("the bottle chart stays the sample", dailyTotal(screen, 1));
    AppStart.save(screen, "feeding-daily-total-bottle-only");
  }

  /** Fault: the daily-total axis was sized from a day's larger part, so its stacked bar ran past the top. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void stackedDailyTotalStaysInsideTheChart() throws Exception {
    long babyId = SignedIn.signIn("dan@example.com");
    FeedingAnalysisActivity screen = analysisFromHome(bottle(babyId, 3, 90), SignedIn.component()
        .babyLogHelperProvider.get().createFeedChange(System.currentTimeMillis(), 1800, 2400, 1, null, "", babyId));
    List<BarChartDataPoint> bars = dailyTotal(screen, 0).getChartData().stream().map(p -> p.getSecond()).toList();
    AppStart.save(screen, "feeding-daily-total-mixed");
    float today = (float) bars.get(bars.size() - 1).getDataListByFraction().stream().mapToDouble(f -> f).sum();
    assertTrue("today's breast bar reaches " + today, today > 0 && today <= 1);
  }

  private static Change bottle(long babyId, int feedType, int ml) throws Exception {
    Change bottle = SignedIn.component().babyLogHelperProvider.get()
        .createFeedChange(System.currentTimeMillis(), 0, 0, 1, null, "", babyId);
    ((JSONObject) bottle.value).put("feed_type", feedType).put("bottle_ml", ml);
    return bottle;
  }

  /** Saves the feeds, syncs, then opens the feeding analysis from home's analysis button and the hub. */
  private static FeedingAnalysisActivity analysisFromHome(Change... feeds) throws Exception {
    SignedIn.component().localClientProvider.get().handleChanges(feeds, "test");
    SignedIn.synced();
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    AppStart.waitFor(() -> null);
    ((NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
        .getBinding().fabAnalysisButton.performClick();
    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().visible().get();
    AnalysisHubFeedingTest.tab(hub).getBinding().secondCard.performClick();
    return Robolectric.buildActivity(FeedingAnalysisActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
  }

  /** The daily-total chart at the index once it holds the user's own data, or null. */
  private static BarChartData dailyTotal(FeedingAnalysisActivity screen, int index) throws Exception {
    List<BarChartData> charts = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class).getDailyTotalCharts();
    return AppStart.waitFor(() -> charts.size() > index && charts.get(index) != null
        && !charts.get(index).isSample() ? charts.get(index) : null);
  }
}
