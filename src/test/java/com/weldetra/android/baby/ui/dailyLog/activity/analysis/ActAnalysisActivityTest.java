package com.weldetra.android.baby.ui.dailyLog.activity.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.LayoutActivityAnalysisChartMonthBinding;
import com.weldetra.android.baby.logic.Change;
import java.util.UUID;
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
 * cards stack their title above their chart.
 */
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

  /** The month card's written layout left every view at its top-left corner: the sample chart lay on the title. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void monthlyCardStacksItsTitleAboveItsChart() throws Exception {
    SignedIn.signIn("mo@example.com");
    ActAnalysisActivity screen = Robolectric.buildActivity(ActAnalysisActivity.class,
        ActAnalysisActivity.Companion.createIntent(SignedIn.app(), "analysis", 2)).setup().visible().get();
    MonthlyAnalysisFragment monthly = AppStart.waitFor(() -> {
      for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
        if (f instanceof MonthlyAnalysisFragment && f.isResumed()) return (MonthlyAnalysisFragment) f;
      }
      return null;
    });
    assertNotNull("monthly tab not shown", monthly);
    assertNotNull("no month data", AppStart.waitFor(() -> monthly.getViewModel().getResultData().getValue()));
    MonthlyChartCard card = monthly.requireView().findViewById(R.id.monthlyChart);
    ((View) card.getParent().getParent()).scrollTo(0, card.getTop());
    AppStart.save(screen, "act-analysis-monthly");
    LayoutActivityAnalysisChartMonthBinding views = LayoutActivityAnalysisChartMonthBinding.bind(card.getChildAt(0));
    assertTrue("title not shown", views.detailLabel.getHeight() > 0);
    assertTrue("chart at " + views.sampleChart.getTop() + " covers the title ending at " + views.detailLabel.getBottom(),
        views.sampleChart.getTop() >= views.detailLabel.getBottom());
  }

  /** The bath card's day cells lay date, count and marks on one spot: the day's count now stands below its date. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void bathDayShowsItsCountBelowItsDate() throws Exception {
    long babyId = SignedIn.signIn("bath@example.com");
    SignedIn.premiumPlan();
    long end = System.currentTimeMillis();
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createDataChange("bath", end - 10 * 60_000L, end, "", babyId, UUID.randomUUID().toString(), -1, false)}, "test");
    ActAnalysisActivity screen = Robolectric.buildActivity(ActAnalysisActivity.class,
        ActAnalysisActivity.Companion.createIntent(SignedIn.app(), "analysis", 2)).setup().visible().get();
    MonthlyAnalysisFragment monthly = AppStart.waitFor(() -> {
      for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
        if (f instanceof MonthlyAnalysisFragment && f.isResumed()) return (MonthlyAnalysisFragment) f;
      }
      return null;
    });
    assertNotNull("monthly tab not shown", monthly);
    RecyclerView days = monthly.requireView().findViewById(R.id.bathChart).findViewById(R.id.timesView);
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
    assertTrue("date " + AppStart.onScreen(date) + ", mark " + AppStart.onScreen(mark),
        !AppStart.onScreen(date).isEmpty() && !AppStart.onScreen(mark).isEmpty() && AppStart.onScreen(mark).contains(AppStart.onScreen(count)));
    assertFalse("mark " + AppStart.onScreen(mark) + " covers the date " + AppStart.onScreen(date), Rect.intersects(AppStart.onScreen(date), AppStart.onScreen(mark)));

    // The card's written layout stacked its empty state under its totals, with no title or button word.
    View card = monthly.requireView().findViewById(R.id.bathChart);
    TextView title = card.findViewById(R.id.detailLabel);
    View total = card.findViewById(R.id.detailSummaryTotal);
    View average = card.findViewById(R.id.detailSummaryAverage);
    assertTrue("title has no word", title.getText().length() > 0);
    assertTrue("title " + AppStart.onScreen(title) + ", total " + AppStart.onScreen(total) + ", average " + AppStart.onScreen(average) + ", days " + AppStart.onScreen(days),
        !AppStart.onScreen(title).isEmpty() && AppStart.onScreen(title).bottom <= AppStart.onScreen(total).top
            && AppStart.onScreen(total).bottom <= AppStart.onScreen(average).top && AppStart.onScreen(average).bottom <= AppStart.onScreen(days).top);
    assertFalse("empty card's log button shown with a bath logged", card.findViewById(R.id.logButton).isShown());
    assertFalse("empty card's hint shown with a bath logged", card.findViewById(R.id.emptyHint).isShown());
  }
}
