/*
 * Pairs a growth chart view with a text label in one object whose fields are never reassigned
 * after construction.
 */
package app.baby.datepicker;

import com.weldetra.android.baby.ui.chart.GrowthChartView;

public final class GrowthChartParams {
  public final GrowthChartView chartView;
  public final String label;

  public GrowthChartParams(GrowthChartView chartView, String label) {
    this.chartView = chartView;
    this.label = label;
  }
}
