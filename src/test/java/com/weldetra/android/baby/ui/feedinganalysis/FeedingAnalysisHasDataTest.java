package com.weldetra.android.baby.ui.feedinganalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.lifecycle.ViewModelProvider;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.MainChooseFirstBabyListItemBinding;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import kotlin.Pair;
import org.json.JSONObject;
import org.junit.After;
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
    // The baby switch has recorded the feed kind the baby logged, which the analysis reads.
    LocalUserPref kinds = new LocalUserPref(SignedIn.app());
    AppStart.waitFor(() -> kinds.hasLoggedFeedType(0, babyId) ? true : null);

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
    dailyTotal(screen, 0);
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

  /**
   * Fault: month periods stepped from the birth day by days (minusDays(n) for month n), so each month's window ended
   * before it began: the trend card's month bars stayed empty and the table's month rows read "-" in every cell.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void monthViewsHoldTheMonthsFeeds() throws Exception {
    long babyId = SignedIn.signIn("eve@example.com");
    SignedIn.premium();
    // A breast feed and a bottle in the last full month of age (SignedIn's baby was born on 2026/10/01).
    LocalDate born = LocalDate.of(2026, 10, 1);
    int month = (int) ChronoUnit.MONTHS.between(born, LocalDate.now().minusDays(1)) - 1;
    long time = at(born.plusMonths(month).plusDays(10), 12);
    FeedingAnalysisActivity screen = analysisFromHome(SignedIn.component().babyLogHelperProvider.get()
        .createFeedChange(time, 1200, 0, 1, null, "", babyId), bottle(babyId, 3, 90, time + 3_600_000L));
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    String label = "M" + month;
    FeedingTableItem row = AppStart.waitFor(() -> vm.getSecondTableItems().stream()
        .filter(r -> r.getAge().equals(label) && !r.getSessionAvg().isEmpty()).findFirst().orElse(null));
    assertNotNull("the table's " + label + " row is empty: " + vm.getSecondTableItems(), row);
    for (int kind = 0; kind < 2; kind++) {
      assertNotNull("the trend card's month chart " + kind + " has no " + label + " bar",
          bar(vm.getSecondaryAmountCharts(), kind, label));
    }
    scrollTo(screen, 3);
    clickNth(screen, "month", 0);
    AppStart.save(screen, "feeding-table-months-mixed");
    scrollTo(screen, 4);
    clickNth(screen, "month", -1);
    AppStart.save(screen, "feeding-trend-months-mixed");
  }

  /**
   * Fault: the trend card's charts asked for the other feed kind (getPeriodData reads 0 as bottles, the loader's type 0
   * is breast; getDailyData read breast for the bottle chart), so a bottle-only user saw the sample.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void bottleOnlyFeedsFillTheBottleTrend() throws Exception {
    long babyId = SignedIn.signIn("fay@example.com");
    SignedIn.premium();
    List<Change> feeds = new ArrayList<>();
    for (int day = 2; day <= 9; day++) {
      feeds.add(bottle(babyId, 3, 90, at(LocalDate.now().minusDays(day), 12)));
    }
    FeedingAnalysisActivity screen = analysisFromHome(feeds.toArray(new Change[0]));
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    assertNotNull("the trend card's bottle chart holds no week of bottles", bar(vm.getPrimaryAmountCharts(), 1, null));
    scrollTo(screen, 4);
    AppStart.save(screen, "feeding-trend-weeks-bottle-only");
  }

  /** Fault: the table's Sessions column showed the number of days with logs, not the feeds a day. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tableSessionsCountTheFeedsADay() throws Exception {
    FeedingAnalysisActivity screen = breastOnlyFourADay("gus@example.com");
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    FeedingTableItem row = AppStart.waitFor(() -> vm.getFirstTableItems().stream()
        .filter(r -> !r.getSessions().isEmpty()).findFirst().orElse(null));
    assertNotNull("no week row counts sessions: " + vm.getFirstTableItems(), row);
    assertEquals(row.toString(), new Pair<>(0, "4x"), row.getSessions().get(0));
  }

  /** Fault: the table's header and every other row were drawn in the text colour 0x333333, under grey text. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tableRowsAreLight() throws Exception {
    FeedingAnalysisActivity screen = breastOnlyFourADay("hal@example.com");
    FeedingAnalysisViewModel vm = new ViewModelProvider(screen).get(FeedingAnalysisViewModel.class);
    String second = AppStart.waitFor(() -> vm.getFirstTableItems().size() > 1 ? vm.getFirstTableItems().get(1).getAge() : null);
    assertNotNull("fewer than two week rows: " + vm.getFirstTableItems(), second);
    scrollTo(screen, 3);
    AppStart.save(screen, "feeding-table-weeks-breast-only");
    for (String text : new String[] {"Age", second}) {
      int pixel = backgroundBeside(screen, text);
      assertTrue(text + "'s row is dark: " + Integer.toHexString(pixel),
          (pixel >> 16 & 0xFF) > 0xC0 && (pixel >> 8 & 0xFF) > 0xC0 && (pixel & 0xFF) > 0xA0);
    }
  }

  @After
  public void free() {
    SignedIn.restorePremium();
  }

  /** A premium user who breastfed four times on each of the last three days before today; the analysis opened. */
  private static FeedingAnalysisActivity breastOnlyFourADay(String email) throws Exception {
    long babyId = SignedIn.signIn(email);
    SignedIn.premium();
    List<Change> feeds = new ArrayList<>();
    for (int day = 1; day <= 3; day++) {
      for (int hour = 6; hour <= 18; hour += 4) {
        feeds.add(SignedIn.component().babyLogHelperProvider.get()
            .createFeedChange(at(LocalDate.now().minusDays(day), hour), 600, 300, 1, null, "", babyId));
      }
    }
    return analysisFromHome(feeds.toArray(new Change[0]));
  }

  private static long at(LocalDate day, int hour) {
    return day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }

  /** The bar labelled label (any, when null) with a value, of the user's own chart kind once loaded; or null. */
  private static BarChartDataPoint bar(List<BarChartData> charts, int kind, String label) throws Exception {
    return AppStart.waitFor(() -> {
      if (charts.size() <= kind || charts.get(kind) == null || charts.get(kind).isSample()) return null;
      return charts.get(kind).getChartData().stream()
          .filter(p -> (label == null || label.equals(p.getFirst())) && !p.getSecond().getDataLabel().isEmpty())
          .map(p -> p.getSecond()).findFirst().orElse(null);
    });
  }

  /** Scrolls the analysis list to its item, as a user's swipe does. */
  private static void scrollTo(FeedingAnalysisActivity screen, int item) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    SemanticsNode list = nodes(screen, n -> n.getConfig().contains(SemanticsActions.INSTANCE.getScrollToIndex())).get(0);
    list.getConfig().get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction().invoke(item);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** Taps the nth element showing text (from the end when negative). */
  private static void clickNth(FeedingAnalysisActivity screen, String text, int nth) {
    List<SemanticsNode> shown = nodes(screen, n -> shows(n, text));
    SemanticsNode node = shown.get(nth < 0 ? shown.size() + nth : nth);
    while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
      node = node.getParent();
    }
    node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
  }

  /** The colour drawn just inside the left edge of the element showing text, at its middle height. */
  private static int backgroundBeside(FeedingAnalysisActivity screen, String text) {
    View decor = screen.getWindow().getDecorView();
    decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 480, 800);
    Rect bounds = nodes(screen, n -> shows(n, text)).get(0).getBoundsInWindow();
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    return bitmap.getPixel((int) bounds.getLeft() + 2, (int) ((bounds.getTop() + bounds.getBottom()) / 2));
  }

  private static boolean shows(SemanticsNode node, String text) {
    return node.getConfig().contains(SemanticsProperties.INSTANCE.getText())
        && ((List<?>) node.getConfig().get(SemanticsProperties.INSTANCE.getText())).stream()
            .anyMatch(t -> t.toString().equals(text));
  }

  /** The screen's Compose elements that match, in tree order. */
  private static List<SemanticsNode> nodes(FeedingAnalysisActivity screen, Predicate<SemanticsNode> match) {
    List<SemanticsNode> found = new ArrayList<>();
    collect(screen.getWindow().getDecorView(), match, found);
    return found;
  }

  private static void collect(View view, Predicate<SemanticsNode> match, List<SemanticsNode> found) {
    if (view instanceof RootForTest) {
      collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), match, found);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), match, found);
      }
    }
  }

  private static void collect(SemanticsNode node, Predicate<SemanticsNode> match, List<SemanticsNode> found) {
    if (match.test(node)) {
      found.add(node);
    }
    for (SemanticsNode child : node.getChildren()) {
      collect(child, match, found);
    }
  }

  private static Change bottle(long babyId, int feedType, int ml) throws Exception {
    return bottle(babyId, feedType, ml, System.currentTimeMillis());
  }

  private static Change bottle(long babyId, int feedType, int ml, long time) throws Exception {
    Change bottle = SignedIn.component().babyLogHelperProvider.get()
        .createFeedChange(time, 0, 0, 1, null, "", babyId);
    ((JSONObject) bottle.value).put("feed_type", feedType).put("bottle_ml", ml);
    return bottle;
  }

  /** Saves the feeds, syncs, then opens the feeding analysis from home's analysis button and the hub. */
  private static FeedingAnalysisActivity analysisFromHome(Change... feeds) throws Exception {
    SignedIn.component().localClientProvider.get().handleChanges(feeds, "test");
    SignedIn.synced();
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    // Home's first load of the current baby records the feed kinds it logged, which the analysis reads.
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    LocalUserPref kinds = new LocalUserPref(SignedIn.app());
    AppStart.waitFor(() -> kinds.hasLoggedFeedType(0, babyId) || kinds.hasLoggedFeedType(1, babyId)
        || kinds.hasLoggedFeedType(2, babyId) ? true : null);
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
