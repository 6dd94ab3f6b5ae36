/*
 * Holds one segment's start and end positions on the chart.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

data class PatternChartDurationSingle(
  val startPos: Float,
  val endPos: Float
)
