package com.weldetra.android.baby.ui.dailyLog.solid.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.databinding.SolidAnalysis1CountBinding;
import com.weldetra.android.baby.databinding.SolidAnalysis3CategoriesRankingBinding;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import com.google.android.material.tabs.TabLayout;
import com.weldetra.android.trion.data.SimpleDate;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * AN-SOLID: for a free user with a solid meal this week, the solids analysis (opened on its weekly tab, as the
 * timeline's solid-analysis card opens it) counts the meal, covers the analysis with the premium mask, and its
 * button leads to the premium page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SolidAnalysisActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void freeUserSeesTheMealCountUnderThePremiumMask() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    // A solid meal now, as the solids tab of the feeding screen saves it.
    long now = System.currentTimeMillis() / 1000;
    JSONObject meal = new JSONObject().put("uuid", UUID.randomUUID().toString()).put("baby_id", babyId)
        .put("date_label", SimpleDate.fromTimestamp(now).toString()).put("start_timestamp", now)
        .put("key", "feed_solids_v2").put("data_1", 0)
        .put("val_text", "[{\"id\":\"avocado\",\"amount\":2.0,\"unit\":\"tbsp\"}]");
    SignedIn.component().localClientProvider.get().handleChanges(
        new Change[] {new Change(Operation.CREATE, new BabyParent(babyId), meal, "BabyData")}, "test");

    SolidAnalysisActivity screen = LogScreens.open(SolidAnalysisActivity.Companion.createIntent(SignedIn.app(), -1, "timeline"));
    SolidAnalysisWeeklyOrMonthlyFragment weekly = null;
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof SolidAnalysisWeeklyOrMonthlyFragment && f.requireArguments().getInt("period") == 1) {
        weekly = (SolidAnalysisWeeklyOrMonthlyFragment) f;
      }
    }
    assertNotNull("weekly tab not shown", weekly);
    RecyclerView sections = weekly.requireView().findViewById(R.id.recyclerView);
    SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSectionViewHolder count = AppStart.waitFor(() ->
        (SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSectionViewHolder) sections.findViewHolderForAdapterPosition(0));

    assertNotNull("no sections shown", count);
    // The meals count is shown from the real logs (the number in the "_meals" plural).
    assertEquals("1", ((SolidAnalysis1CountBinding) count.getBinding()).countTotal.getText().toString().replaceAll("\\D", ""));
    View mask = weekly.requireView().findViewById(R.id.premiumMask);
    assertEquals(View.VISIBLE, mask.getVisibility());
    mask.findViewById(R.id.ctaButton).performClick();
    Intent page = shadowOf(screen).getNextStartedActivity();
    assertEquals("advanced_tracking", page.getBundleExtra("initialProps").getString("hashtag"));
  }

  /** A solid meal of one avocado at the given time (epoch seconds), as the solids tab of the feeding screen saves it. */
  private static void meal(long babyId, long at) throws Exception {
    JSONObject meal = new JSONObject().put("uuid", UUID.randomUUID().toString()).put("baby_id", babyId)
        .put("date_label", SimpleDate.fromTimestamp(at).toString()).put("start_timestamp", at)
        .put("key", "feed_solids_v2").put("data_1", 0)
        .put("val_text", "[{\"id\":\"avocado\",\"amount\":2.0,\"unit\":\"tbsp\"}]");
    SignedIn.component().localClientProvider.get().handleChanges(
        new Change[] {new Change(Operation.CREATE, new BabyParent(babyId), meal, "BabyData")}, "test");
  }

  /** The analysis as the timeline's card opens it, switched to the tab at the given position by its tab. */
  private static SolidAnalysisActivity openOnTab(int tab) throws Exception {
    SolidAnalysisActivity screen = LogScreens.open(SolidAnalysisActivity.Companion.createIntent(SignedIn.app(), -1, "timeline"));
    ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tab).select();
    // The pager's scroll to the tab runs on the clock; the picture shows the page where the scroll ends.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ViewPager pager = screen.findViewById(R.id.view_pager);
    assertEquals(tab, pager.getCurrentItem());
    pager.setCurrentItem(tab, false);
    return screen;
  }

  /**
   * Faults mended: the weekly and monthly tabs set no range for a born baby (the picker had no entries, no label,
   * and previous did nothing), and the ranking's axis was sized to last month's largest count, so this month's
   * bars ran past it. A premium user with three meals this month and one last month.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void monthlyRangeStepsBackAndBarsStayOnTheAxis() throws Exception {
    long babyId = SignedIn.signIn("cy@example.com");
    SignedIn.premiumPlan();
    long now = System.currentTimeMillis() / 1000;
    for (int i = 0; i < 3; i++) meal(babyId, now - 60 * i);
    LocalDate lastMonth = LocalDate.now().withDayOfMonth(1).minusDays(1);
    meal(babyId, lastMonth.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());

    SolidAnalysisActivity screen = openOnTab(2);
    SolidAnalysisWeeklyOrMonthlyFragment monthly = null;
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof SolidAnalysisWeeklyOrMonthlyFragment && f.requireArguments().getInt("period") == 2) {
        monthly = (SolidAnalysisWeeklyOrMonthlyFragment) f;
      }
    }
    assertNotNull("monthly tab not shown", monthly);
    RangePicker picker = monthly.requireView().findViewById(R.id.rangePicker);
    TextView label = picker.findViewById(R.id.rangeDates);
    String thisMonth = AppStart.waitFor(() -> label.getText().length() > 0 ? label.getText().toString() : null);
    assertNotNull("no range label", thisMonth);
    assertTrue("range entries: " + picker.getOptions(), picker.getOptions().size() >= 2);

    // The categories ranking: every bar ends within the chart.
    RecyclerView sections = monthly.requireView().findViewById(R.id.recyclerView);
    SolidAnalysis3CategoriesRankingBinding ranking = AppStart.waitFor(() -> {
      sections.scrollToPosition(2);
      RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(2);
      return holder == null ? null : (SolidAnalysis3CategoriesRankingBinding)
          ((SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSectionViewHolder) holder).getBinding();
    });
    assertNotNull("no categories ranking", ranking);
    NameXCountHistogram chart = ranking.histogram;
    assertTrue("chart not laid out", AppStart.waitFor(() -> chart.getWidth() > 0 ? true : null));
    float[] barEnd = {0};
    chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888)) {
      @Override public void drawRect(RectF rect, Paint paint) {
        barEnd[0] = Math.max(barEnd[0], rect.right);
        super.drawRect(rect, paint);
      }
    });
    assertTrue("a bar ends at " + barEnd[0] + " of " + chart.getWidth(), barEnd[0] > 0 && barEnd[0] <= chart.getWidth());
    AppStart.save(screen, "solid-analysis-monthly");

    // Previous: last month's range, its label and its one meal.
    picker.findViewById(R.id.prevButton).performClick();
    String previous = AppStart.waitFor(() -> thisMonth.equals(label.getText().toString()) ? null : label.getText().toString());
    assertNotNull("previous did not move the range", previous);
    assertNotEquals(thisMonth, previous);
    sections.scrollToPosition(0);
    SolidAnalysis1CountBinding count = AppStart.waitFor(() -> {
      RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(0);
      SolidAnalysis1CountBinding b = holder == null ? null
          : (SolidAnalysis1CountBinding) ((SolidAnalysisWeeklyOrMonthlyFragment.AnalysisSectionViewHolder) holder).getBinding();
      return b != null && "1".equals(b.countTotal.getText().toString().replaceAll("\\D", "")) ? b : null;
    });
    assertNotNull("last month's meal not counted", count);
    AppStart.save(screen, "solid-analysis-monthly-previous");
  }

  /** Fault mended: the daily recap kept its first meal as the container's header, so today's one meal was listed twice. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void dailyRecapListsTodaysMealOnce() throws Exception {
    long babyId = SignedIn.signIn("dee@example.com");
    meal(babyId, System.currentTimeMillis() / 1000);
    SolidAnalysisActivity screen = openOnTab(0);
    SolidAnalysisDailyFragment daily = LogScreens.fragment(screen, SolidAnalysisDailyFragment.class);
    View recap = daily.requireView().findViewById(R.id.logRecap);
    View emptyMask = recap.findViewById(R.id.emptyMask);
    assertNotNull("the meal never loaded", AppStart.waitFor(() -> emptyMask.getVisibility() == View.GONE ? true : null));
    shadowOf(Looper.getMainLooper()).idle();
    ViewGroup container = recap.findViewById(R.id.container);
    int meals = 0;
    for (int i = 0; i < container.getChildCount(); i++) {
      if (container.getChildAt(i).findViewById(R.id.time) != null) meals++;
    }
    assertEquals(1, meals);
    AppStart.save(screen, "solid-analysis-daily");
  }
}
