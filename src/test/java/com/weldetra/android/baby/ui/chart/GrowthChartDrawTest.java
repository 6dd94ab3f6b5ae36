package com.weldetra.android.baby.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabFragment;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * AN-GROWTH: the hub's growth card opens the growth charts; the height chart draws the reference curves, the baby's
 * entry and its unit label; a weight logged in lb sits at its value on the lb axis.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GrowthChartDrawTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void hubGrowthCardChartDrawsCurvesAndEntry() throws Exception {
    SignedIn.signIn("gus@example.com");
    GrowthPercentileTest.logHeightToday();
    GrowthChartView chart = openFromHub(1, "growth-chart-from-hub");
    // As the screenshot draws it: the whole window.
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    chart.getRootView().draw(new Canvas(bitmap));
    int curve = 0;
    int point = 0;
    for (int x = 0; x < bitmap.getWidth(); x++) {
      for (int y = 0; y < bitmap.getHeight(); y++) {
        curve += bitmap.getPixel(x, y) == chart.drawer.getControlLinePaint().getColor() ? 1 : 0;
        point += bitmap.getPixel(x, y) == chart.drawer.getFillPaint().getColor() ? 1 : 0;
      }
    }
    assertTrue("no curves drawn", curve > 0);
    assertTrue("no entry drawn", point > 0);
    // The y-axis' unit label stands in the chart, under its title (it was drawn above the chart's top).
    float[] top = {0, 0}; // the title's baseline, the unit label's top
    chart.draw(new Canvas(bitmap) {
      @Override public void drawText(String text, float x, float y, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        if (text.equals(chart.drawer.getChartTitle())) {
          top[0] = y;
        } else if (text.startsWith("(")) {
          top[1] = y + bounds.top;
        }
      }
    });
    assertTrue("unit label hidden", top[1] > top[0]);
  }

  /** 10 lb 2 oz logged in lb shows at 10.1 on the weight chart's lb axis, 22 in at 22 on the height chart's. */
  @Test
  public void imperialEntriesSitAtTheirValues() throws Exception {
    SignedIn.signIn("hal@example.com");
    new LocalPrefs(SignedIn.app()).putInt(1, "unit.weight"); // lb
    new LocalPrefs(SignedIn.app()).putInt(1, "unit.height"); // in
    GrowthLogActivity log = GrowthPercentileTest.logForToday();
    log.bindingHelper.weightInputHelper.binding.lbInput.setText("10");
    log.bindingHelper.weightInputHelper.binding.ozInput.setText("2");
    log.binding.chartItems.heightInput.setText("22");
    log.binding.save.performClick();
    AppStart.waitFor(() -> log.isFinishing() ? true : null);
    assertEquals(10.1, shownValue(openFromHub(0, "growth-weight-lb")), 0.1);
    assertEquals(22, shownValue(openFromHub(1, "growth-height-in")), 0.1);
  }

  /** The axis value at the chart's first entry. */
  private static float shownValue(GrowthChartView chart) {
    GrowthChartViewDrawer d = chart.drawer;
    float y = chart.getPointDataList().get(0).getPixelPos().y;
    int start = d.getYAxisMetrics().getStartValue();
    return start + (d.getChartBottom() - y) / d.getChartHeight() * (d.getYAxisMetrics().getEndValue() - start);
  }

  /** Home's analysis button, the hub's growth card, the chart of chartType once it shows an entry (drawn). */
  private static GrowthChartView openFromHub(int chartType, String screenshot) throws Exception {
    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    // Home has loaded the current baby.
    AppStart.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null
        && home.getBabyInfoManager().getCurrentBabyView().getValue() != null ? true : null);
    ((NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
        .getBinding().fabAnalysisButton.performClick();
    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().visible().get();
    AnalysisTabFragment tab = (AnalysisTabFragment) hub.getSupportFragmentManager().findFragmentById(R.id.analysis_fmcontainer);
    // The hub's growth card has loaded the entries.
    AppStart.waitFor(() -> Boolean.TRUE.equals(tab.getViewModel().getHasGrowthData().getValue()) ? true : null);
    tab.getBinding().growthCard.performClick();
    GrowthActivity screen = Robolectric.buildActivity(GrowthActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    screen.viewPager.setCurrentItem(chartType);
    GrowthChartView chart = AppStart.waitFor(() -> {
      for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
        if (f instanceof GrowthChartFragment && ((GrowthChartFragment) f).chartType == chartType
            && !((GrowthChartFragment) f).chartView.getPointDataList().isEmpty()) {
          return ((GrowthChartFragment) f).chartView;
        }
      }
      return null;
    });
    assertNotNull("no entry on the chart", chart);
    AppStart.save(screen, screenshot);
    AppStart.save(screen, screenshot);
    return chart;
  }
}
