package com.weldetra.android.baby.ui.chart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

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
    GrowthLogActivity log = logForToday();
    log.binding.chartItems.heightUnit.setSelection(0);
    log.binding.chartItems.heightInput.setText("55");
    log.binding.save.performClick();
    AppStart.waitFor(() -> log.isFinishing() ? true : null);
  }

  /**
   * The growth log for today as the growth button opens it, once the day's stored entries have loaded (each load,
   * on the io scheduler and then the main thread, clears the inputs first): no io work the screen started is left
   * to run and the main thread has nothing due.
   */
  static GrowthLogActivity logForToday() throws Exception {
    Set<Object> pending = ConcurrentHashMap.newKeySet();
    RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
      @Override public Worker createWorker() {
        Worker worker = io.createWorker();
        return new Worker() {
          @Override public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
          }

          @Override public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            Object job = new Object();
            pending.add(job);
            return worker.schedule(() -> {
              try {
                action.call();
              } finally {
                pending.remove(job);
              }
            }, delay, unit);
          }

          @Override public void unsubscribe() {
            worker.unsubscribe();
          }

          @Override public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
          }
        };
      }
    });
    try {
      GrowthLogActivity log = Robolectric.buildActivity(GrowthLogActivity.class,
          GrowthLogActivity.Companion.createIntentForToday(SignedIn.app(), "growth_fab")).setup().visible().get();
      AppStart.waitFor(() -> pending.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? log : null);
      return log;
    } finally {
      RxJavaHooks.setOnIOScheduler(null);
    }
  }
}
