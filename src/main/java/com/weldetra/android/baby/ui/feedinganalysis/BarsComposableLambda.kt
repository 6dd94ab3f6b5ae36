/*
 * Packages the arguments for one drawBars call as a Function2 over Composer and Int, so the bars
 * content can be run later with a composer: every value is captured in the constructor and invoke
 * passes them through by name.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.Pair
import kotlin.Unit

private class BarsComposableLambda(
  val startX: Float,
  val clipWidth: Float,
  val clipHeight: Float,
  val paddingTop: Float,
  val barGap: Float,
  val labelOffset: Float,
  val barSlotWidth: Float,
  val maxBarHeight: Float,
  val bottomPadding: Float,
  val firstVisibleIndex: Int,
  val changedFlags: Int,
  val changedFlags2: Int,
  val defaultFlags: Int,
  val modifier: Modifier,
  val chartData: List<Pair<String, BarChartDataPoint>>,
  val allChartData: List<Pair<String, BarChartDataPoint>>,
  val barColors: List<Color>,
  val isStacked: Boolean
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    changed: Int
  ) {
    // labelOffset is passed as labelGap, the first flag word gets its lowest bit set before
    // forwarding, and the changed value given to invoke itself is not passed on.
    drawBars(
      modifier = modifier,
      startX = startX,
      clipWidth = clipWidth,
      clipHeight = clipHeight,
      paddingTop = paddingTop,
      barGap = barGap,
      labelGap = labelOffset,
      barSlotWidth = barSlotWidth,
      maxBarHeight = maxBarHeight,
      firstVisibleIndex = firstVisibleIndex,
      bottomPadding = bottomPadding,
      chartData = chartData,
      allChartData = allChartData,
      barColors = barColors,
      isStacked = isStacked,
      composer = composer,
      changed = changedFlags or 0b0001,
      changed1 = changedFlags2,
      changed2 = defaultFlags
    )
  }
}
