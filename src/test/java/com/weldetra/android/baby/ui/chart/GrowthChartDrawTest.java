package com.weldetra.android.baby.ui.chart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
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

/** AN-GROWTH: the hub's growth card opens the growth charts; the height chart draws the reference curves and the baby's entry. */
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

    NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
        NewHomeActivity.Companion.createIntent(SignedIn.app())).create().start().resume().get();
    AppStart.waitFor(() -> null);
    ((NewHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
        .getBinding().fabAnalysisButton.performClick();
    AnalysisActivity hub = Robolectric.buildActivity(AnalysisActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().visible().get();
    AppStart.waitFor(() -> null);
    ((AnalysisTabFragment) hub.getSupportFragmentManager().findFragmentById(R.id.analysis_fmcontainer))
        .getBinding().growthCard.performClick();
    GrowthActivity screen = Robolectric.buildActivity(GrowthActivity.class,
        shadowOf(hub).getNextStartedActivity()).setup().visible().get();
    screen.viewPager.setCurrentItem(1);
    GrowthChartView chart = AppStart.waitFor(() -> {
      for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
        if (f instanceof GrowthChartFragment && ((GrowthChartFragment) f).chartType == 1
            && !((GrowthChartFragment) f).chartView.getPointDataList().isEmpty()) {
          return ((GrowthChartFragment) f).chartView;
        }
      }
      return null;
    });
    assertNotNull("no height entry on the chart", chart);
    AppStart.save(screen, "growth-chart-from-hub");
    // As the screenshot draws it: the whole window.
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    screen.getWindow().getDecorView().draw(new Canvas(bitmap));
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
  }
}
