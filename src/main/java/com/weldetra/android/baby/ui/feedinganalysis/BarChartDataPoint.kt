/*
 * Holds a bar's float values and its text label, both empty by default.
 */
package com.weldetra.android.baby.ui.feedinganalysis

data class BarChartDataPoint(
  val dataListByFraction: List<Float> = emptyList(),
  val dataLabel: String = ""
)
