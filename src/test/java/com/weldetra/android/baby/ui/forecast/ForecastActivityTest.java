package com.weldetra.android.baby.ui.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import android.content.Intent;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.RevealAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.databinding.ForecastSleepMonthlyCardBinding;
import com.weldetra.android.baby.databinding.SleepBarWithTimeTextBinding;
import com.weldetra.android.baby.databinding.WeeklyChartWithDataBinding;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabFragment;
import com.weldetra.android.trion.data.SimpleDate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** AN-FORECAST: the forecast screen tells how long ago the last feed was. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ForecastActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void showsTimeSinceLastFeed() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    long start = System.currentTimeMillis() - 45 * 60_000L;
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createFeedChange(start, 600, 0, 1, null, "", babyId)}, "test");
    currentBabyLoaded();

    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "analysis")).setup().get();
    String lastFeed = AppStart.waitFor(() -> screen.viewModel.getLastFeedTextLive().getValue());
    assertEquals("45 mins ago", lastFeed);
  }

  /** A sleep card first bound with no sleep shows its day and night texts again once sleep arrives. */
  @Test
  public void sleepCardShowsItsTextsAgainAfterAnEmptyLoad() throws Exception {
    SignedIn.signIn("gus@example.com");
    currentBabyLoaded();
    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "analysis")).setup().get();
    SleepBarWithTimeTextBinding bar = screen.getSleepSummaryCard().glowSleepBar;
    screen.bindSleepCard(new ForecastViewModel.SleepData(0f, 0f, 0f), bar, com.weldetra.android.baby.R.string.label_you, 0, 24f, true);
    screen.bindSleepCard(new ForecastViewModel.SleepData(2f, 10f, 1f), bar, com.weldetra.android.baby.R.string.label_you, 0, 24f, true);

    for (View shown : new View[] {bar.icDaytime, bar.dayTime, bar.icNight, bar.night, bar.timeBar}) {
      assertEquals(View.VISIBLE, shown.getVisibility());
    }
  }

  /** The loading layout that the first open of the day shows, and then hides, holds no cards. */
  @Test
  public void cardsStayAfterLoading() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    List<Change> logs = new ArrayList<>();
    for (int day = 1; day <= 5; day++) {
      long t = System.currentTimeMillis() - day * 86_400_000L;
      logs.add(SignedIn.component().babyLogHelperProvider.get().createFeedChange(t, 600, 300, 1, null, "", babyId));
      logs.add(SignedIn.component().babyLogHelperProvider.get()
          .createSleepChange(t + 1_800_000L, t + 7_200_000L, babyId, null, ""));
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.toArray(new Change[0]), "test");
    currentBabyLoaded();

    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "homepage")).setup().get();
    loadingEnds();
    assertEquals(View.GONE, screen.getContainerLoading().getVisibility());
    assertTrue(screen.getFeedSummaryCard().getRoot().isShown());
    assertTrue(screen.getSleepSummaryCard().getRoot().isShown());
  }

  /**
   * From the hub's forecast card (home's analysis button opens the hub) the cards show once the loading
   * layout's reveal ends, and the feed card's log button opens the feeding log (its buttons had no listener).
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(shadows = RevealEnds.class)
  public void hubCardOpensForecastWhoseLogButtonLogsAFeed() throws Exception {
    long babyId = SignedIn.signIn("cy@example.com");
    List<Change> logs = new ArrayList<>();
    for (int day = 1; day <= 5; day++) {
      long t = System.currentTimeMillis() - day * 86_400_000L;
      logs.add(SignedIn.component().babyLogHelperProvider.get().createFeedChange(t, 600, 300, 1, null, "", babyId));
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.toArray(new Change[0]), "test");
    SignedIn.synced();
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class,
        new Intent(SignedIn.app(), AnalysisActivity.class)).setup().visible().get();
    // The hub's forecast card has its forecasts (the card's click passes the one shown).
    AppStart.waitFor(() -> {
      AnalysisTabFragment shown = (AnalysisTabFragment) hub.getSupportFragmentManager()
          .findFragmentById(com.weldetra.android.baby.R.id.analysis_fmcontainer);
      return shown != null && shown.getViewModel().getForecastCardData().getValue() != null ? true : null;
    });
    AnalysisTabFragment tab = (AnalysisTabFragment) hub.getSupportFragmentManager()
        .findFragmentById(com.weldetra.android.baby.R.id.analysis_fmcontainer);
    tab.getBinding().thirdCard.performClick();

    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    loadingEnds();
    AppStart.waitFor(() -> screen.getContainerLoading().getVisibility() == View.GONE
        && screen.viewModel.getLastFeedTextLive().getValue() != null ? true : null);
    AppStart.save(screen, "forecast-from-hub");
    assertEquals(View.GONE, screen.getContainerLoading().getVisibility());
    screen.getFeedSummaryCard().logFeedButton.performClick();
    assertEquals(FeedingLogActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * The sleep cards: the weekly chart's texts stand one under another (they piled at its top), and the monthly
   * card's log button opens the sleep log (it had no listener).
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(shadows = RevealEnds.class)
  public void sleepCardsStackTheirTextsAndLogASleep() throws Exception {
    SignedIn.signIn("dee@example.com");
    currentBabyLoaded();

    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "analysis")).setup().visible().get();
    loadingEnds();
    WeeklyChartWithDataBinding chart = screen.getSleepWeeklyCard().chartTotal;
    assertTrue(chart.yourBabyLabelView.getBottom() <= chart.yourBabyDataView.getTop());
    assertTrue(chart.yourBabyDataView.getBottom() <= chart.populationLabelView.getTop());
    screen.getScrollView().scrollTo(0, screen.getSleepMonthlyCard().getRoot().getTop());
    AppStart.save(screen, "forecast-sleep-monthly");
    screen.getSleepMonthlyCard().logSleepMonthlyButton.performClick();
    assertEquals(SleepingLogActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * The sleep summary card's bars: each bar's label, total, bar and day/night texts stand one under another; the
   * card's timeline sheet keeps its title above its list.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(shadows = RevealEnds.class)
  public void sleepSummaryTextsStandApart() throws Exception {
    ForecastActivity screen = forecastWithFeedsAndSleeps("fay@example.com");
    screen.getScrollView().scrollTo(0, screen.getSleepSummaryCard().getRoot().getTop());
    AppStart.save(screen, "forecast-sleep-summary");
    SleepBarWithTimeTextBinding bar = screen.getSleepSummaryCard().summaryContent;
    // The baby's own sleeps show in its bar, not only the population's.
    assertEquals(Boolean.TRUE, screen.viewModel.isSleepChartVisibleLive().getValue());
    assertTrue(bar.label.getText() + ": " + bar.time.getText(), bar.time.getText().toString().matches(".*[1-9].*"));
    View[] stacked = {bar.label, bar.time, bar.timeBar, bar.dayTime, bar.night};
    for (int i = 1; i < stacked.length; i++) {
      assertTrue("piled on the one above: " + i, stacked[i - 1].getBottom() <= stacked[i].getTop());
    }
    screen.getSleepSummaryCard().goToTimelineSleep.performClick();
    // The sheet is laid out with its sleeps loaded: its list holds them, or its empty layout shows.
    AppStart.waitFor(() -> {
      androidx.fragment.app.Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("sleep timeline");
      View view = shown == null ? null : shown.getView();
      RecyclerView list = view == null ? null : view.findViewById(com.weldetra.android.baby.R.id.recyclerView);
      return list != null && list.isLaidOut() && (list.getAdapter().getItemCount() > 0
          || view.findViewById(com.weldetra.android.baby.R.id.emptyTimelineLayout).getVisibility() == View.VISIBLE) ? true : null;
    });
    View sheet = screen.getSupportFragmentManager().findFragmentByTag("sleep timeline").requireView();
    assertTrue("title over the list", sheet.findViewById(com.weldetra.android.baby.R.id.title).getBottom()
        <= sheet.findViewById(com.weldetra.android.baby.R.id.recyclerView).getTop());
  }

  /** The weekly cards' bar charts were 0 px tall (sized wrap_content, the chart measures nothing), leaving gaps. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(shadows = RevealEnds.class)
  public void weeklyChartsHaveAHeight() throws Exception {
    SignedIn.signIn("gil@example.com");
    currentBabyLoaded();
    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "analysis")).setup().visible().get();
    loadingEnds();
    screen.getScrollView().scrollTo(0, screen.getFeedWeeklyCard().getRoot().getTop());
    AppStart.save(screen, "forecast-feed-weekly");
    assertTrue("feed chart", screen.getFeedWeeklyCard().weeklyChart.barChart.getHeight() > 0);
    assertTrue("sleep chart", screen.getSleepWeeklyCard().chartTotal.barChart.getHeight() > 0);
  }

  /**
   * The monthly sleep card showed only "Naps", "Naps": nothing bound its three bars (the baby's month, the
   * population's this month and next), and the nap strings dropped the count.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(shadows = RevealEnds.class)
  public void monthlySleepCardShowsItsBars() throws Exception {
    long babyId = SignedIn.signIn("hal@example.com");
    List<Change> logs = new ArrayList<>();
    for (int day = 1; day <= 5; day++) {
      long t = System.currentTimeMillis() - day * 86_400_000L;
      logs.add(SignedIn.component().babyLogHelperProvider.get()
          .createSleepChange(t + 1_800_000L, t + 7_200_000L, babyId, null, ""));
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.toArray(new Change[0]), "test");
    currentBabyLoaded();
    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "analysis")).setup().visible().get();
    loadingEnds();
    AppStart.waitFor(() -> screen.viewModel.getWeeklySleepTriplesLive().getValue());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ForecastSleepMonthlyCardBinding card = screen.getSleepMonthlyCard();
    screen.getScrollView().scrollTo(0, card.getRoot().getTop());
    AppStart.save(screen, "forecast-sleep-monthly-bars");
    for (SleepBarWithTimeTextBinding bar : new SleepBarWithTimeTextBinding[] {
        card.yourBabySleepThisMonth, card.glowBabySleepThisMonth, card.glowBabySleepNextMonth}) {
      assertTrue(bar.label.getText() + ": " + bar.time.getText(), bar.time.getText().toString().matches(".*[1-9].*"));
    }
    assertTrue(card.summary.getText().toString(), card.summary.getText().toString().matches("\\d.* naps?"));
  }

  /** The baby's own monthly sleep counts the sleeps of that month of age (its window lay before the birth). */
  @Test
  public void ownMonthlySleepCountsThatMonthsSleeps() throws Exception {
    long babyId = SignedIn.signIn("ivy@example.com");
    SimpleDate birth = SimpleDate.parse("2026/10/01"); // the baby SignedIn creates
    List<Change> logs = new ArrayList<>();
    for (int day = 1; day <= 5; day++) {
      long t = birth.plusMonths(1).plusDays(day).toEpochMillis() + 21 * 3_600_000L;
      logs.add(SignedIn.component().babyLogHelperProvider.get().createSleepChange(t, t + 7_200_000L, babyId, UUID.randomUUID().toString(), ""));
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.toArray(new Change[0]), "test");
    AppStart.waitFor(() -> SignedIn.count("BabyLog", "baby_id = ? AND key = 'sleep'", "" + babyId) == 5 ? true : null);

    ForecastViewModel vm = SignedIn.component().forecastViewModelProvider.get();
    ForecastViewModelLoadSleepMonthlyDataKt.loadSleepMonthlyData(vm, 1, babyId, birth, birth, 2, new ArrayList<>());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2f, vm.getWeeklySleepTriplesLive().getValue().getFirst().getNightTime(), 0.01f);
  }

  /** Signs in with a feed and a sleep on each of the last five days, synced, and opens the forecast. */
  private static ForecastActivity forecastWithFeedsAndSleeps(String email) throws Exception {
    long babyId = SignedIn.signIn(email);
    List<Change> logs = new ArrayList<>();
    for (int day = 1; day <= 5; day++) {
      long t = System.currentTimeMillis() - day * 86_400_000L;
      logs.add(SignedIn.component().babyLogHelperProvider.get().createFeedChange(t, 600, 300, 1, null, "", babyId));
      logs.add(SignedIn.component().babyLogHelperProvider.get()
          .createSleepChange(t + 1_800_000L, t + 7_200_000L, babyId, UUID.randomUUID().toString(), ""));
    }
    SignedIn.component().localClientProvider.get().handleChanges(logs.toArray(new Change[0]), "test");
    SignedIn.synced();
    currentBabyLoaded();
    ForecastActivity screen = Robolectric.buildActivity(ForecastActivity.class,
        ForecastActivity.Companion.createIntent(SignedIn.app(), 0, -1, "analysis")).setup().visible().get();
    loadingEnds();
    // The sleep summary card's load is done (it tells whether the last week had sleeps, then gives them) and
    // the population's bar has its data.
    AppStart.waitFor(() -> {
      Boolean sleeps = screen.viewModel.isSleepChartVisibleLive().getValue();
      return sleeps != null && (!sleeps || screen.viewModel.getLastSleepDataLive().getValue() != null)
          && screen.viewModel.getWeeklySleepTriplesLive().getValue() != null ? true : null;
    });
    return screen;
  }

  /** The screen reads the current baby when it opens, as after the home screen (which observes it) loaded it. */
  private static void currentBabyLoaded() throws InterruptedException {
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().observeForever(baby -> { });
    AppStart.waitFor(() -> SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().getValue());
  }

  /** The loading layout shows for 3.8 s after its fade-in, then its reveal (1 s) hides it. */
  private static void loadingEnds() {
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  /**
   * The host's part: on a device the render thread runs a circular reveal (the loading layout's) and reports
   * its end; native graphics has no render thread, so this ends each one on the main looper after its delay
   * and duration.
   */
  @Implements(value = RevealAnimator.class, isInAndroidSdk = false)
  public static class RevealEnds {
    @RealObject RevealAnimator animator;

    @Implementation
    protected void __constructor__(View view, int x, int y, float startRadius, float endRadius) {
      Shadow.invokeConstructor(RevealAnimator.class, animator, from(View.class, view), from(int.class, x),
          from(int.class, y), from(float.class, startRadius), from(float.class, endRadius));
      animator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationStart(Animator started) {
          new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (started.isRunning()) ReflectionHelpers.callInstanceMethod(started, "onFinished");
          }, started.getTotalDuration());
        }
      });
    }
  }
}
