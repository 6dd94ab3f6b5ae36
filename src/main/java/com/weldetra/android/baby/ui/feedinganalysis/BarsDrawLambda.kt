/*
 * Draws one horizontally scrolled window of a bar chart: each visible data point becomes a bar
 * with rounded top corners, filled from the bottom up with one rectangle per fraction and labelled
 * with its text above the top. Sizes arrive as dp-valued floats and are turned into pixels with
 * the draw scope's density.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.Pair
import kotlin.Unit

internal class BarsDrawLambda(
  val startX: Float,
  val clipWidth: Float,
  val clipHeight: Float,
  val barGap: Float,
  val barSlotWidth: Float,
  val maxBarHeight: Float,
  val bottomPadding: Float,
  val firstVisibleIndex: Int,
  val chartData: List<Pair<String, BarChartDataPoint>>,
  val allChartData: List<Pair<String, BarChartDataPoint>>,
  val barColors: List<Color>,
  val isStacked: Boolean
) : Function1<DrawScope, Unit> {
  override fun invoke(drawScope: DrawScope) {
    with(drawScope) {
      // Shifting left by startX and clipping to startX..startX+clipWidth in the shifted
      // coordinates keeps only what lands between 0 and clipWidth on screen.
      translate(left = -startX) {
        clipRect(
          left = startX,
          top = 0f,
          right = startX + clipWidth,
          bottom = clipHeight
        ) {
          // Only seven points, firstVisibleIndex through firstVisibleIndex + 6, are drawn.
          chartData.forEachIndexed { index, (_, point) ->
            if (index < firstVisibleIndex || index > firstVisibleIndex + 6) return@forEachIndexed
            // This local startX hides the field. With barGap 8, barSlotWidth 24, allChartData.size
            // 10 and index two past firstVisibleIndex, it is 32 * 12 + 4 = 388 dp; barGap is
            // truncated to an integer before halving.
            val startX =
              ((barGap + barSlotWidth) * (allChartData.size + (index - firstVisibleIndex)) + barGap.toInt() * 0.5f).dp.toPx()
            val startY = maxBarHeight.dp.toPx() + bottomPadding.dp.toPx()
            val endX = startX + barSlotWidth.dp.toPx()
            // startY is the bar's bottom and endY its top: with maxBarHeight 100, bottomPadding 20
            // and fractions summing to 0.6, they are 120 dp and 60 dp.
            val endY = maxBarHeight.dp.toPx() * (1 - point.dataListByFraction.sum()) + bottomPadding.dp.toPx()
            val radius = 4.dp
            // draw bar
            val path = Path().apply {
              moveTo(startX, startY)
              lineTo(startX, endY - radius.toPx())
              arcTo(
                rect = Rect(
                  left = startX,
                  top = endY,
                  right = startX + radius.toPx() * 2,
                  bottom = endY + radius.toPx() * 2
                ),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
              )
              lineTo(endX - radius.toPx(), endY)
              arcTo(
                rect = Rect(
                  left = endX - radius.toPx() * 2,
                  top = endY,
                  right = endX,
                  bottom = endY + radius.toPx() * 2
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
              )
              lineTo(endX, startY)
              close()
            }
            // offsetY walks up from the bottom by each segment's height, so after the loop it sits
            // at the top of the stack, where the label is placed; the path clip rounds the top
            // segment's corners.
            var offsetY = startY
            clipPath(path = path, clipOp = ClipOp.Intersect) {
              point.dataListByFraction.forEachIndexed { idx, fraction ->
                val innerStack = if (isStacked) idx else 0
                drawRect(
                  topLeft = Offset(x = startX, y = offsetY - maxBarHeight.dp.toPx() * fraction),
                  color = barColors[innerStack],
                  size = Size(width = barSlotWidth.dp.toPx(), height = maxBarHeight.dp.toPx() * fraction)
                )
                offsetY -= maxBarHeight.dp.toPx() * fraction
              }
            }
            drawContext.canvas.nativeCanvas.apply {
              val textPaint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
                this.color = Color(0xFF666666).toArgb()
                textSize = 12.sp.toPx()
                typeface = createBoldTypeface()
                textAlign = Paint.Align.CENTER
              }
              drawText(
                point.dataLabel,
                startX + barSlotWidth.dp.toPx() / 2f,
                offsetY - textPaint.fontMetrics.bottom - radius.toPx(),
                textPaint
              )
            }
          }
        }
      }
    }
  }
}
