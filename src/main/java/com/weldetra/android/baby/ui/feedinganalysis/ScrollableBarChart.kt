/*
 * Draws a bar chart and a trend line on one scheme. The complement items and the real ones are
 * joined in that order, and only the newest seven are drawn. Sizes are worked out in dp inside the
 * insets and turned into pixels only when drawing. drawYAxis puts labels and unit left of both. A
 * horizontal drag is summed in remembered state and judged once at its end.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.Insets

/** Bars shown at once; the bar and x-axis drawers draw at most seven. */
private const val VISIBLE_BARS = 7

/**
 * Bar chart of up to seven bars (the newest), drawn by BarsDrawLambda and XAxisDrawLambda inside
 * [pad] (dp). Bar heights are fractions of the chart height; [complementsBars] are the empty bars
 * in front of the first data. A drag to the right asks for older bars with [onScrollMore] (the
 * index of the oldest bar) when [scrollable].
 */
@Composable
fun ScrollableBarChart(
  modifier: Modifier = Modifier,
  pad: Insets,
  minHeight: Int,
  complementsBars: List<Pair<String, BarChartDataPoint>>,
  rawBars: List<Pair<String, BarChartDataPoint>>,
  barColors: List<Color>,
  topLayer: Boolean = true,
  extraInfo: List<String> = emptyList(),
  yLabels: List<String>,
  yLabelUnit: String,
  yLabelVisibleFraction: Float,
  horizontalLine: BarChartDataPoint? = null,
  horizontalLineColor: Color = Color.Gray,
  spit: List<Boolean> = emptyList(),
  scrollable: Boolean = true,
  showGridLine: Boolean = false,
  onScrollMore: (Int) -> Unit,
) {
  val bars = complementsBars + rawBars
  // Index of the first drawn item, so the newest seven show: 3 complements plus 10 raw bars give
  // 13 items, starting at 6. With seven or fewer it stays 0 and all are drawn.
  val firstVisible = (bars.size - VISIBLE_BARS).coerceAtLeast(0)
  val dragged = remember { mutableStateOf(0f) }
  Canvas(
    modifier = modifier.pointerInput(scrollable, firstVisible) {
      // Only the sign of the summed drag counts: a positive sum means rightward, and with
      // firstVisible 6 the callback gets -6. A leftward or zero drag just clears the sum.
      detectHorizontalDragGestures(
        onDragEnd = {
          if (scrollable && dragged.value > 0f) onScrollMore(-firstVisible)
          dragged.value = 0f
        }
      ) { _, amount -> dragged.value += amount }
    }
  ) {
    // Pixels become dp because the insets and minHeight are dp. The height is raised to minHeight,
    // so a shorter canvas still lays out a full-height chart. With 360 dp width and insets 40 and
    // 16, chartWidth is 304 and each of the seven slots about 43.4 dp.
    val widthDp = size.width.toDp().value
    val heightDp = size.height.toDp().value.coerceAtLeast(minHeight.toFloat())
    val chartWidth = widthDp - pad.left - pad.right
    val chartHeight = heightDp - pad.top - pad.bottom
    val slot = chartWidth / VISIBLE_BARS
    drawYAxis(pad, chartWidth, chartHeight, yLabels, yLabelUnit, yLabelVisibleFraction, showGridLine)
    translate(left = pad.left.dp.toPx()) {
      if (topLayer) {
        // The bar drawer gets 40% and 60% of the slot. Its last flag is true only when no bar has
        // more fractions than there are colors.
        BarsDrawLambda(0f, chartWidth.dp.toPx(), size.height, slot * 0.4f, slot * 0.6f, chartHeight,
            pad.top.toFloat(), firstVisible, bars, emptyList(), barColors,
            bars.all { it.second.dataListByFraction.size <= barColors.size })
            .invoke(this)
      }
      XAxisDrawLambda(0f, chartWidth.dp.toPx(), size.height, slot / 2, slot, 0f,
          heightDp - pad.bottom / 3f, firstVisible, complementsBars.map { it.first },
          rawBars.map { it.first }, spit, rawBars.isNotEmpty()).invoke(this)
      horizontalLine?.let {
        // Fractions are summed and measured up from the chart bottom: a sum of 0.5 with top 32 and
        // chartHeight 103 puts the dashed line at 83.5 dp.
        val y = (pad.top + chartHeight * (1 - it.dataListByFraction.sum())).dp.toPx()
        drawLine(horizontalLineColor, Offset(0f, y), Offset(chartWidth.dp.toPx(), y),
            strokeWidth = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f)))
      }
    }
  }
}

/**
 * Line chart of the newest seven points of [complementData] + [chartData]; point values are
 * fractions of the chart height. A drag to the right asks for older points like ScrollableBarChart.
 */
@Composable
fun TrendChart(
  modifier: Modifier = Modifier,
  padding: Insets,
  curHeight: Int,
  complementData: List<Pair<String, TrendChartDataPoint>>,
  chartData: List<Pair<String, TrendChartDataPoint>>,
  color: Color,
  extraInfo: List<String> = emptyList(),
  yLabels: List<String>,
  yAxisUnitName: String,
  yLabelIntervalFraction: Float,
  isPreview: Boolean = false,
  scrollable: Boolean = true,
  onScrollMore: (Int) -> Unit,
) {
  val points = complementData + chartData
  val firstVisible = (points.size - VISIBLE_BARS).coerceAtLeast(0)
  val dragged = remember { mutableStateOf(0f) }
  Canvas(
    modifier = modifier.pointerInput(scrollable, firstVisible) {
      detectHorizontalDragGestures(
        onDragEnd = {
          if (scrollable && dragged.value > 0f) onScrollMore(-firstVisible)
          dragged.value = 0f
        }
      ) { _, amount -> dragged.value += amount }
    }
  ) {
    val widthDp = size.width.toDp().value
    val heightDp = size.height.toDp().value.coerceAtLeast(curHeight.toFloat())
    val chartWidth = widthDp - padding.left - padding.right
    val chartHeight = heightDp - padding.top - padding.bottom
    val slot = chartWidth / VISIBLE_BARS
    drawYAxis(padding, chartWidth, chartHeight, yLabels, yAxisUnitName, yLabelIntervalFraction, false)
    translate(left = padding.left.dp.toPx()) {
      val path = Path()
      // Points are placed left to right from slot 0; an empty list leaves the path empty and draws
      // no dots.
      points.drop(firstVisible).take(VISIBLE_BARS).forEachIndexed { i, (_, point) ->
        val x = (slot * i + slot / 2).dp.toPx()
        // A value of 1 lands on the top of the plotting band and 0 on its bottom; values above 1
        // rise into the top inset.
        val y = (padding.top + chartHeight * (1 - point.data)).dp.toPx()
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        drawCircle(color, 3.dp.toPx(), Offset(x, y))
      }
      drawPath(path, color, style = Stroke(width = 2.dp.toPx()))
      XAxisDrawLambda(0f, chartWidth.dp.toPx(), size.height, slot / 2, slot, 0f,
          heightDp - padding.bottom / 3f, firstVisible, complementData.map { it.first },
          chartData.map { it.first }, emptyList(), chartData.isNotEmpty()).invoke(this)
    }
  }
}

/** Y labels from the bottom up, [fraction] of the chart height apart, with the unit on top. */
private fun DrawScope.drawYAxis(pad: Insets, chartWidth: Float, chartHeight: Float,
    labels: List<String>, unit: String, fraction: Float, gridLines: Boolean) {
  val paint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
    color = Color(0xFF999999).toArgb()
    textSize = 11.sp.toPx()
    textAlign = Paint.Align.RIGHT
  }
  val x = (pad.left - 6).dp.toPx()
  // Label i is a text baseline fraction * i of the chart height above the bottom, right-aligned 6
  // dp left of the chart. Fraction 0.25 puts five labels at 0, 25, 50, 75 and 100%.
  labels.forEachIndexed { i, label ->
    val y = (pad.top + chartHeight * (1 - fraction * i)).dp.toPx()
    drawContext.canvas.nativeCanvas.drawText(label, x, y, paint)
    if (gridLines) {
      drawLine(Color(0xFFF1ECE4), Offset(pad.left.dp.toPx(), y),
          Offset((pad.left + chartWidth).dp.toPx(), y), strokeWidth = 1.dp.toPx())
    }
  }
  // The unit's baseline is halfway down the top inset, 16 dp for a 32 dp inset.
  drawContext.canvas.nativeCanvas.drawText(unit, x, (pad.top / 2f).dp.toPx(), paint)
}
