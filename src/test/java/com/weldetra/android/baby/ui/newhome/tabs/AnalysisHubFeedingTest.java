/*
 * Robolectric tests that log feeds for a signed-in user, open home, tap its analysis button to
 * reach the hub, and check that the hub's feeding and solids cards and the feeding analysis screen
 * show the logged data rather than the sample. hubWithFeed writes a bottle and a breast feed
 * through the local client and waits on SignedIn.synced() before opening home. home() then waits
 * until the baby and the timeline have loaded, and hub() clicks the button and builds the activity
 * it started. tab() is public so AnalysisHubSolidsTest reaches the same fragment. Each test signs
 * in with its own email.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ComposeClicks;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.dailyLog.FeedingBottleFragment;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisActivity;
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisViewModel;
import com.weldetra.android.baby.ui.feedinganalysis.FeedingSummaryData;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * AN-HUB feeding: a signed-in user's feeds of today, synced, opened from home's analysis button.
 * Faults mended: the logged feed types were recorded only on a baby switch (the feeding analysis
 * kept its sample) and its daily totals failed on the spit-up query; the hub's feeding card drew
 * nothing; its solids card showed one reaction row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AnalysisHubFeedingTest {
  /**
   * The server rule is a class rule, so it wraps every test of this class once rather than once
   * per test.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /** Signs in with a breast and a bottle feed of today on the server, opens home and taps its analysis button. */
  public static AnalysisActivity hubWithFeed(String email) throws Exception {
    long babyId = SignedIn.signIn(email);
    long now = System.currentTimeMillis();
    // The start is the later of half an hour ago and local midnight, so the breast feed never
    // falls on yesterday; at 00:10 it starts at 00:00.
    long start = Math.max(now - 30 * 60_000L,
        java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    // The helper comes from the signed-in component and only builds Change objects; nothing is
    // stored until handleChanges runs.
    BabyLogHelper logs = SignedIn.component().babyLogHelperProvider.get();
    Change bottle = logs.createFeedChange(now, 0, 0, 1, null, "", babyId);
    ((JSONObject) bottle.value).put("feed_type", 3).put("bottle_ml", 90);
    // The elapsed seconds are capped at 1200; at 00:10 that gives min(1200, 600) = 600.
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {bottle,
        logs.createFeedChange(start, (int) Math.min(1200, (now - start) / 1000), 0, 1, null, "", babyId)}, "test");
    // The sync finishes before home is built, so the hub's first load can already see both feeds.
    SignedIn.synced();
    return hub(home());
  }

  private static NewHomeActivity home() throws Exception {
    // Home is only created, started and resumed, not made visible; the hub is reached through its
    // button.
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    // Home has its baby and has shown its timeline.
    NewHomeFragment tab = (NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    // The timeline is a child fragment of the home tab, found under the same container id in the
    // tab's child manager.
    TMLFragment timeline = (TMLFragment) tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    // The lambda gives null until both the baby and the timeline items are set, so waitFor keeps
    // polling.
    AppStart.waitFor(() -> tab.getHomeTabViewModel().getBaby() != null
        && timeline.getViewModel().getTimelineItems().getValue() != null ? true : null);
    return home;
  }

  /** Taps home's analysis button and opens the hub it starts. */
  private static AnalysisActivity hub(NewHomeActivity home) {
    ((NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
        .getBinding().fabAnalysisButton.performClick();
    // getNextStartedActivity takes the intent the click recorded; a second call would not return
    // it again.
    Intent hub = shadowOf(home).getNextStartedActivity();
    return Robolectric.buildActivity(AnalysisActivity.class, hub).setup().visible().get();
  }

  public static AnalysisTabFragment tab(AnalysisActivity hub) {
    // The cast assumes the hub's container holds an AnalysisTabFragment once setup() has run.
    return (AnalysisTabFragment) hub.getSupportFragmentManager().findFragmentById(R.id.analysis_fmcontainer);
  }

  @Test
  public void loggedFeedLeavesTheFeedingAnalysisSample() throws Exception {
    AnalysisActivity hub = hubWithFeed("ada@example.com");
    tab(hub).getBinding().secondCard.performClick();
    Intent next = shadowOf(hub).getNextStartedActivity();
    FeedingAnalysisActivity screen = Robolectric.buildActivity(FeedingAnalysisActivity.class, next).setup().get();
    // ViewModelProvider on the screen returns the instance already held for this activity under
    // the default key, so the test reads the screen's own state.
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    // isEmpty() must already have a value here; a null would fail on unboxing rather than on the
    // assertion.
    assertFalse("sample over a logged feed", vm.isEmpty().getValue());
    // Null charts are skipped; one loaded, non-sample chart is enough.
    assertNotNull("daily totals stay the sample", AppStart.waitFor(() ->
        vm.getDailyTotalCharts().stream().anyMatch(c -> c != null && !c.isSample()) ? true : null));
  }

  /** A first feed logged while home is open (its bottle saved from the feeding screen) counts at once. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void feedLoggedWhileHomeIsOpenLeavesTheSample() throws Exception {
    long babyId = SignedIn.signIn("dan@example.com");
    // Home is opened before the feed is logged, so the hub later comes from a home that was open
    // during the save.
    NewHomeActivity home = home();
    // The timer service is made bindable before the feeding screen opens.
    LogScreens.timerServiceBindable();
    FeedingLogActivity screen = LogScreens.open(
        FeedingLogActivity.createIntentWithTab(SignedIn.app(), "home_log_button", 1, babyId));
    LogScreens.fragment(screen, FeedingBottleFragment.class).binding.saveButton.performClick();
    LogScreens.confirmDialog();
    // The save ends once the feeding screen finishes; only then is the hub opened.
    AppStart.waitFor(() -> screen.isFinishing() ? true : null);

    AnalysisActivity hub = hub(home);
    AnalysisTabFragment tab = tab(hub);
    // The stream yields null until a summary of type 1 exists, which keeps waitFor polling.
    FeedingSummaryData bottle = AppStart.waitFor(() -> tab.getViewModel().getFeedingSummaries().stream()
        .filter(d -> d.getType() == 1).findFirst().orElse(null));
    AppStart.save(hub, "hub-feed-logged-now");
    assertNotNull("the feeding card keeps its sample", bottle);
    assertTrue(ComposeClicks.shows(tab.getBinding().composeView, bottle.getSum()));
    tab.getBinding().secondCard.performClick();
    FeedingAnalysisActivity analysis = Robolectric.buildActivity(FeedingAnalysisActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    FeedingAnalysisViewModel vm = new ViewModelProvider(analysis).get(FeedingAnalysisViewModel.class);
    // Both the summary list and a non-sample daily chart are awaited, so the screenshot shows
    // loaded data.
    AppStart.waitFor(() -> !vm.getSummaryList().isEmpty()
        && vm.getDailyTotalCharts().stream().anyMatch(c -> c != null && !c.isSample()) ? true : null);
    AppStart.save(analysis, "feeding-analysis-feed-logged-now");
    assertFalse("sample over a feed logged now", vm.isEmpty().getValue());
  }

  @Test
  public void feedingCardShowsTodaysFeeds() throws Exception {
    AnalysisTabFragment tab = tab(hubWithFeed("bea@example.com"));
    FeedingSummaryData breast = AppStart.waitFor(() -> tab.getViewModel().getFeedingSummaries().stream()
        .filter(d -> d.getType() == 0).findFirst().orElse(null));
    assertNotNull("no breast-feeding summary", breast);
    assertTrue("feeding card shows no " + breast.getSum(),
        ComposeClicks.shows(tab.getBinding().composeView, breast.getSum()));
  }

  @Test
  public void solidsCardShowsItsFourReactions() throws Exception {
    AnalysisActivity hub = hubWithFeed("cy@example.com");
    ViewGroup reactions = tab(hub).getBinding().solidDashboardBinding.reactionList;
    // Waiting on the fourth row's width checks that layout has run, not only that the rows were
    // added.
    AppStart.waitFor(() -> reactions.getChildCount() >= 4 && reactions.getChildAt(3).getWidth() > 0 ? true : null);
    for (int i = 0; i < 4; i++) {
      assertTrue("reaction row " + i + " has no width", reactions.getChildAt(i).getWidth() > 0);
    }
  }
}
