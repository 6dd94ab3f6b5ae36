package com.weldetra.android.baby.ui.feedinganalysis

/**
 * Everything needed to draw a bar chart.
 */
data class BarChartData(
  val complementData: List<Pair<String, BarChartDataPoint>> = emptyList(),
  val chartData: List<Pair<String, BarChartDataPoint>> = emptyList(),
  val extraInfo: List<String> = emptyList(),
  val yLabels: List<String> = emptyList(),
  val yAxisUnitName: String = "",
  val yLabelIntervalFraction: Float = 1f,
  val avgLine: BarChartDataPoint? = null,
  val spit: List<Boolean> = emptyList(),
  val isSample: Boolean = false
)
