package com.weldetra.android.baby.ui.chart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** AN-GROWTH-PERCENTILE: the height chart draws the WHO percentile curves and a selected entry shows its percentile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GrowthPercentileTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void heightEntryGetsItsPercentile() throws Exception {
    SignedIn.signIn("ada@example.com");
    logHeightToday();

    GrowthActivity screen = Robolectric.buildActivity(GrowthActivity.class,
        GrowthActivity.createIntent(SignedIn.app(), 1, "home_analysis")).setup().visible().get();
    GrowthChartFragment chart = AppStart.waitFor(() -> {
      for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
        if (f instanceof GrowthChartFragment && ((GrowthChartFragment) f).chartType == 1
            && !((GrowthChartFragment) f).chartView.getPointDataList().isEmpty()) {
          return (GrowthChartFragment) f;
        }
      }
      return null;
    });
    assertNotNull("no height entry on the chart", chart);
    assertNotNull("no percentile curves", chart.chartView.percentileCurves);
    // the 50th percentile of a girl's length at birth is above the 1st and below the 99th
    float[] p1 = chart.chartView.percentileCurves.get(1);
    float[] p50 = chart.chartView.percentileCurves.get(50);
    float[] p99 = chart.chartView.percentileCurves.get(99);
    assertTrue(p1[0] < p50[0] && p50[0] < p99[0] && p50[12] > p50[0]);

    // As the chart does when the user taps the entry's point.
    chart.onLogSelected(chart.chartView.getPointDataList().get(0).getLog(), 100f, false, false);
    chart.binding.executePendingBindings();
    String shown = text(chart.binding.contentLayout);
    assertTrue("no percentile shown: " + shown, shown.matches("(?s).*\u25cf\\d{1,3}.*"));
  }

  private static String text(android.view.View v) {
    if (v instanceof TextView) {
      return ((TextView) v).getText() + "\n";
    }
    StringBuilder b = new StringBuilder();
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        b.append(text(g.getChildAt(i)));
      }
    }
    return b.toString();
  }

  /** Logs a height of 55 cm for today from the growth log screen, as the growth button opens it. */
  static void logHeightToday() throws Exception {
    GrowthLogActivity log = Robolectric.buildActivity(GrowthLogActivity.class,
        GrowthLogActivity.Companion.createIntentForToday(SignedIn.app(), "growth_fab")).setup().visible().get();
    AppStart.waitFor(() -> null);
    log.binding.chartItems.heightUnit.setSelection(0);
    log.binding.chartItems.heightInput.setText("55");
    log.binding.save.performClick();
    AppStart.waitFor(() -> log.isFinishing() ? true : null);
  }
}
