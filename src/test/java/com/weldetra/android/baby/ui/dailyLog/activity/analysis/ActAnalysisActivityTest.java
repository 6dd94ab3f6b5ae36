/*
 * Robolectric tests of the activity analysis screen and its daily, weekly and monthly fragments.
 * Each test signs in against the class-wide server rule and stores logs through the local client's
 * handleChanges. It then opens the screen, either from its own intent or by tapping the hub's
 * activity card, and polls with AppStart.waitFor until the wanted fragment is resumed and its view
 * model has published data. Layout checks compare the on-screen rectangles from AppStart.onScreen,
 * and chart checks draw a view into a bitmap and count the pixels of the tummy colour. Some tests
 * switch the premium plan, and the @After hook restores it.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.LayoutActivityAnalysisChartMonthBinding;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisHubFeedingTest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.UUID;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * AN-ACTIVITY: a bath logged today shows in the daily activity analysis with its duration; the monthly tab's
 * cards stack their title above their chart; the weekly and monthly charts draw a premium user's logs; the upgrade
 * panel and the mask show only for a free user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ActAnalysisActivityTest {
  /**
   * As a class rule this resource starts before the first test and stops after the last, so every
   * test in the class shares one server.
   */
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * JUnit runs this after every test, even a failing one, so a premium plan set by one test cannot
   * carry into the next.
   */
  @After
  public void restorePremium() {
    SignedIn.restorePremium();
  }

  @Test
  public void todaysBathShowsInTheDailyTab() throws Exception {
    // signIn returns the baby's id, which becomes the owner of the bath logged below.
    long babyId = SignedIn.signIn("ada@example.com");
    long end = System.currentTimeMillis();
    // The bath runs from ten minutes before now until now, that is 600 000 ms, and is applied to
    // the local store directly rather than through a log screen.
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("bath", end - 10 * 60_000L, end, "", babyId, UUID.randomUUID().toString(), -1, false)}, "test");

    // The last createIntent argument chooses the opening tab: with 0 the test expects the daily
    // fragment, and with 2 the monthly one.
    ActAnalysisActivity screen = Robolectric.buildActivity(ActAnalysisActivity.class,
        ActAnalysisActivity.Companion.createIntent(SignedIn.app(), "analysis", 0)).setup().get();
    // If several fragments are daily ones, the last one found wins; no waiting happens here,
    // because setup() has already attached them.
    DailyAnalysisFragment daily = null;
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof DailyAnalysisFragment) daily = (DailyAnalysisFragment) f;
    }
    assertNotNull("daily tab not shown", daily);
    DailyAnalysisViewModel vm = daily.getViewModel();
    // waitFor keeps polling while the supplier returns null, so this returns once the view model
    // posts a result.
    DailyAnalysisViewModel.Result result = AppStart.waitFor(() -> vm.getResult().getValue());

    assertNotNull(result);
    assertEquals(1, result.getBathData().getCount());
    // The sum is in seconds: 10 minutes × 60 = 600.
    assertEquals(600, result.getBathData().getSumTime());
  }

  /** The month card's written layout left every view at its top-left corner: the sample chart lay on the title. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void monthlyCardStacksItsTitleAboveItsChart() throws Exception {
    // No logs are needed here; the test only requires that some month data is published so that
    // the card lays out.
    SignedIn.signIn("mo@example.com");
    ActAnalysisActivity screen = Robolectric.buildActivity(ActAnalysisActivity.class,
        ActAnalysisActivity.Companion.createIntent(SignedIn.app(), "analysis", 2)).setup().visible().get();
    MonthlyAnalysisFragment monthly = resumed(screen, MonthlyAnalysisFragment.class);
    assertNotNull("monthly tab not shown", monthly);
    assertNotNull("no month data", AppStart.waitFor(() -> monthly.getViewModel().getResultData().getValue()));
    MonthlyChartCard card = monthly.requireView().findViewById(R.id.monthlyChart);
    ((View) card.getParent().getParent()).scrollTo(0, card.getTop());
    AppStart.save(screen, "act-analysis-monthly");
    // The card's first child is the month layout, bound here to reach its title and chart views.
    LayoutActivityAnalysisChartMonthBinding views = LayoutActivityAnalysisChartMonthBinding.bind(card.getChildAt(0));
    assertTrue("title not shown", views.detailLabel.getHeight() > 0);
    // A chart that starts exactly at the title's bottom edge still passes, because the check
    // allows equality.
    assertTrue("chart at " + views.sampleChart.getTop() + " covers the title ending at " + views.detailLabel.getBottom(),
        views.sampleChart.getTop() >= views.detailLabel.getBottom());
  }

  /** The bath card's day cells lay date, count and marks on one spot: the day's count now stands below its date. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void bathDayShowsItsCountBelowItsDate() throws Exception {
    long babyId = SignedIn.signIn("bath@example.com");
    // The plan is set before the screen opens so the monthly cards show data.
    SignedIn.premiumPlan();
    long end = System.currentTimeMillis();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("bath", end - 10 * 60_000L, end, "", babyId, UUID.randomUUID().toString(), -1, false)}, "test");
    ActAnalysisActivity screen = Robolectric.buildActivity(ActAnalysisActivity.class,
        ActAnalysisActivity.Companion.createIntent(SignedIn.app(), "analysis", 2)).setup().visible().get();
    MonthlyAnalysisFragment monthly = resumed(screen, MonthlyAnalysisFragment.class);
    assertNotNull("monthly tab not shown", monthly);
    // The day cells are the items of the bath card's timesView list.
    RecyclerView days = monthly.requireView().findViewById(R.id.bathChart).findViewById(R.id.timesView);
    // The first cell whose checked mark is visible is taken as the day with the bath; while no
    // such cell is bound, null keeps the poll going.
    View today = AppStart.waitFor(() -> {
      for (int i = 0; i < days.getChildCount(); i++) {
        if (days.getChildAt(i).findViewById(R.id.checkedLayout).getVisibility() == View.VISIBLE) return days.getChildAt(i);
      }
      return null;
    });
    assertNotNull("no day with a bath", today);
    AppStart.save(screen, "act-analysis-monthly-bath");
    View date = today.findViewById(R.id.dateText);
    View mark = today.findViewById(R.id.checkedLayout);
    TextView count = today.findViewById(R.id.timesText);
    assertEquals("1", count.getText().toString());
    // Both the date and the mark must take up space on screen, and the mark's rectangle must
    // wholly hold the count's rectangle.
    assertTrue("date " + AppStart.onScreen(date) + ", mark " + AppStart.onScreen(mark),
        !AppStart.onScreen(date).isEmpty() && !AppStart.onScreen(mark).isEmpty() && AppStart.onScreen(mark).contains(AppStart.onScreen(count)));
    // Rect.intersects uses strict comparisons, so a mark whose top edge touches the date's bottom
    // edge counts as not overlapping.
    assertFalse("mark " + AppStart.onScreen(mark) + " covers the date " + AppStart.onScreen(date), Rect.intersects(AppStart.onScreen(date), AppStart.onScreen(mark)));

    // The card's written layout stacked its empty state under its totals, with no title or button word.
    View card = monthly.requireView().findViewById(R.id.bathChart);
    TextView title = card.findViewById(R.id.detailLabel);
    View total = card.findViewById(R.id.detailSummaryTotal);
    View average = card.findViewById(R.id.detailSummaryAverage);
    assertTrue("title has no word", title.getText().length() > 0);
    // Each of title, total, average and the days list must end at or above the top of the next
    // one, which forces that top-to-bottom order.
    assertTrue("title " + AppStart.onScreen(title) + ", total " + AppStart.onScreen(total) + ", average " + AppStart.onScreen(average) + ", days " + AppStart.onScreen(days),
        !AppStart.onScreen(title).isEmpty() && AppStart.onScreen(title).bottom <= AppStart.onScreen(total).top
            && AppStart.onScreen(total).bottom <= AppStart.onScreen(average).top && AppStart.onScreen(average).bottom <= AppStart.onScreen(days).top);
    // isShown is false when the view or any of its ancestors is not visible, so a hidden parent
    // also satisfies these checks.
    assertFalse("empty card's log button shown with a bath logged", card.findViewById(R.id.logButton).isShown());
    assertFalse("empty card's hint shown with a bath logged", card.findViewById(R.id.emptyHint).isShown());
  }

  /** The weekly and monthly cards' charts were wrap_content views that measure nothing: 0 px tall, no bars. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void weeklyAndMonthlyChartsDrawTheLoggedBars() throws Exception {
    // The baby id is read from preferences, with 0 as the default, because the hub helper does not
    // return it.
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed("charts@example.com");
    long babyId = SignedIn.component().babyPrefProvider.get().getBabyId(0L);
    // Premium is set before the screen opens so the charts are not under the lock mask.
    SignedIn.premium();
    // Half an hour of tummy time in the weekly tab's first week (the baby was born 2026/10/01) and today.
    for (LocalDate day : new LocalDate[] {LocalDate.of(2026, 10, 3), LocalDate.now()}) {
      // The start is 00:10 local time in the system zone, so the log falls on that calendar day;
      // it ends 30 × 60 000 = 1 800 000 ms later.
      long start = day.atTime(0, 10).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
      SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
          SignedIn.component().babyLogHelperProvider.get()
              .createDataChange("tummy", start, start + 30 * 60_000L, "", babyId, UUID.randomUUID().toString(), -1, false)}, "test");
    }
    // This is the resolved ARGB int, compared exactly against the bitmap pixels below.
    int tummy = ContextCompat.getColor(SignedIn.app(), R.color.activity_tummy);

    // Opening through the hub gives the screen the same intent the hub's card starts.
    ActAnalysisActivity screen = fromHub(hub);
    // Tab 1 is the weekly page; among its three cards the one titled tummy time that has data is
    // picked.
    View week = tummyCard(tab(screen, 1).requireView(), R.id.weeklyChart, R.id.weeklyChartCompare, R.id.weeklyChartExtra);
    assertNotNull("weekly tummy card shows no data", week);
    ((View) week.getParent().getParent()).scrollTo(0, week.getTop());
    AppStart.save(screen, "act-analysis-weekly-chart");
    View weekChart = week.findViewById(R.id.histogram);
    assertTrue("weekly chart " + weekChart.getHeight() + " px tall", weekChart.getHeight() > 0);
    // More than 100 pixels must match the tummy colour exactly, so a few stray matching pixels do
    // not count as a bar.
    assertTrue("weekly chart draws no tummy bar", pixels(weekChart, tummy) > 100);
    // Every other weekly card must hide its histogram.
    emptyCardsShowNoChart(week, R.id.histogram, R.id.weeklyChart, R.id.weeklyChartCompare, R.id.weeklyChartExtra);

    // The monthly page is checked in the same way, except that its chart view is detailChart.
    View month = tummyCard(tab(screen, 2).requireView(), R.id.monthlyChart, R.id.monthlyChartCompare, R.id.monthlyChartExtra);
    assertNotNull("monthly tummy card shows no data", month);
    ((View) month.getParent().getParent()).scrollTo(0, month.getTop());
    AppStart.save(screen, "act-analysis-monthly-chart");
    View monthChart = month.findViewById(R.id.detailChart);
    assertTrue("monthly chart " + monthChart.getHeight() + " px tall", monthChart.getHeight() > 0);
    assertTrue("monthly chart draws no tummy bar", pixels(monthChart, tummy) > 100);
    emptyCardsShowNoChart(month, R.id.detailChart, R.id.monthlyChart, R.id.monthlyChartCompare, R.id.monthlyChartExtra);
  }

  /**
   * The upgrade text and button stood outside the lock cover, and the weekly and monthly masks were 0 px: a free user
   * saw unmasked content, a premium one the upgrade panel. The weekly arrows had no image (0 px).
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void upgradePanelAndMaskShowOnlyWithoutPremium() throws Exception {
    // No premium is set, so this first screen is expected to show the lock on every tab.
    AnalysisActivity hub = AnalysisHubFeedingTest.hubWithFeed("lock@example.com");
    ActAnalysisActivity free = fromHub(hub);
    // Indexes 0, 1 and 2 map to the daily, weekly and monthly fragments in tab().
    for (int tab = 0; tab < 3; tab++) {
      View page = tab(free, tab).requireView();
      AppStart.save(free, "act-analysis-free-" + tab);
      View cover = page.findViewById(R.id.lockCover);
      View mask = page.findViewById(R.id.lockMask);
      View desc = page.findViewById(R.id.premiumDesc);
      View button = page.findViewById(R.id.goPremiumButton);
      // The cover must be shown, and both the description and the button must have area and lie
      // wholly inside it.
      assertTrue("tab " + tab + ": cover " + AppStart.onScreen(cover) + " holds no text " + AppStart.onScreen(desc) + " or button " + AppStart.onScreen(button),
          cover.isShown() && !AppStart.onScreen(desc).isEmpty() && AppStart.onScreen(cover).contains(AppStart.onScreen(desc))
              && !AppStart.onScreen(button).isEmpty() && AppStart.onScreen(cover).contains(AppStart.onScreen(button)));
      // The mask must take up at least the page's whole rectangle.
      assertTrue("tab " + tab + ": mask " + AppStart.onScreen(mask) + " does not cover the page " + AppStart.onScreen(page),
          mask.isShown() && AppStart.onScreen(mask).contains(AppStart.onScreen(page)));
      // Only the weekly page has the arrows checked here; each must have a non-zero width and
      // height.
      if (tab == 1) {
        for (int arrow : new int[] {R.id.prevArrow, R.id.nextArrow}) {
          View v = page.findViewById(arrow);
          assertTrue("arrow " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        }
      }
    }

    // A new screen is opened from the same hub after switching to premium, so its fragments load
    // with the new plan.
    SignedIn.premium();
    ActAnalysisActivity premium = fromHub(hub);
    for (int tab = 0; tab < 3; tab++) {
      View page = tab(premium, tab).requireView();
      assertNotNull("tab " + tab + ": lock still shown for premium",
          AppStart.waitFor(() -> page.findViewById(R.id.lockCover).getVisibility() == View.GONE ? true : null));
      AppStart.save(premium, "act-analysis-premium-" + tab);
      // All four lock views must be hidden, whether they are GONE themselves or sit under a hidden
      // parent.
      for (int id : new int[] {R.id.lockCover, R.id.lockMask, R.id.premiumDesc, R.id.goPremiumButton}) {
        assertFalse("tab " + tab + ": " + page.getResources().getResourceEntryName(id) + " shown for premium", page.findViewById(id).isShown());
      }
    }
    // The weekly tab opens on the first week; its next arrow steps to the second.
    WeeklyAnalysisFragment weekly = (WeeklyAnalysisFragment) tab(premium, 1);
    weekly.requireView().findViewById(R.id.nextArrow).performClick();
    // Any index other than 1, including null, keeps the poll going, so the click has time to reach
    // the view model.
    assertEquals(Integer.valueOf(1), AppStart.waitFor(() -> {
      Integer index = weekly.getViewModel().getCurrentIndexLiveData().getValue();
      return index != null && index == 1 ? index : null;
    }));
  }

  /** Taps the hub's activity card and opens the screen it starts. */
  private static ActAnalysisActivity fromHub(AnalysisActivity hub) {
    // Clicking the root of the dashboard binding on the hub's tab is what starts the analysis
    // screen.
    AnalysisHubFeedingTest.tab(hub).getBinding().dashboardBinding.getRoot().performClick();
    // Robolectric's getNextStartedActivity takes the started intent off the shadow's queue, so
    // each call needs its own click, as here.
    return Robolectric.buildActivity(ActAnalysisActivity.class, shadowOf(hub).getNextStartedActivity()).setup().visible().get();
  }

  private static Fragment tab(ActAnalysisActivity screen, int tab) throws InterruptedException {
    // After the tab is selected, index 0 maps to daily, 1 to weekly and any other value to
    // monthly.
    screen.<TabLayout>findViewById(R.id.tabs).getTabAt(tab).select();
    Class<? extends Fragment> type = tab == 0 ? DailyAnalysisFragment.class : tab == 1 ? WeeklyAnalysisFragment.class : MonthlyAnalysisFragment.class;
    return resumed(screen, type);
  }

  /**
   * Returns the first fragment of that type that is resumed; fragments that are attached but not
   * yet resumed keep the poll going.
   */
  private static <F extends Fragment> F resumed(ActAnalysisActivity screen, Class<F> type) throws InterruptedException {
    return AppStart.waitFor(() -> {
      for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
        if (type.isInstance(f) && f.isResumed()) return type.cast(f);
      }
      return null;
    });
  }

  /** The card of those ids titled tummy time, once it shows its data (its empty state gone). */
  private static View tummyCard(View page, int... ids) throws InterruptedException {
    // The title comes from the string resource, and contentEquals compares it with the label's
    // CharSequence without converting it.
    String title = page.getResources().getString(R.string.activity_analysis_tummy);
    return AppStart.waitFor(() -> {
      for (int id : ids) {
        View card = page.findViewById(id);
        // A card qualifies only when its title matches and its empty view is GONE, so a tummy card
        // still loading keeps the poll going.
        if (title.contentEquals(((TextView) card.findViewById(R.id.detailLabel)).getText())
            && card.findViewById(R.id.emptyView).getVisibility() == View.GONE) return card;
      }
      return null;
    });
  }

  /** The cards other than the one with data (no play logged) show their empty state without a chart. */
  private static void emptyCardsShowNoChart(View withData, int chart, int... ids) {
    for (int id : ids) {
      // Sibling cards are looked up through the data card's parent, so all the ids must share that
      // parent.
      View card = ((View) withData.getParent()).findViewById(id);
      assertTrue("card " + card.getResources().getResourceEntryName(id) + " shows an empty chart",
          card == withData || !card.findViewById(chart).isShown());
    }
  }

  /** How many of the view's drawn pixels have the colour. */
  private static int pixels(View view, int color) {
    // createBitmap throws on a zero width or height, which is why callers assert a non-zero height
    // first.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    int count = 0;
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        // The comparison is exact, alpha included, so a blended or translucent shade of the colour
        // is not counted.
        if (bitmap.getPixel(x, y) == color) count++;
      }
    }
    return count;
  }
}
