/*
 * Draws the x-axis labels for the same kind of scrolled window as the bars: labels and todayLabels
 * are read as one list, seven entries from firstVisibleIndex are written as centered text, and
 * todayLabels entries flagged in spitFlags get a small dot after their text.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.Unit
import timber.log.Timber

internal class XAxisDrawLambda(
  val startX: Float,
  val clipWidth: Float,
  val clipHeight: Float,
  val labelStartX: Float,
  val labelSpacing: Float,
  val labelInsetX: Float,
  val labelY: Float,
  val firstVisibleIndex: Int,
  val labels: List<String>,
  val todayLabels: List<String>,
  val spitFlags: List<Boolean>,
  val hasToday: Boolean
) : Function1<DrawScope, Unit> {
  override fun invoke(drawScope: DrawScope) {
    with(drawScope) {
      translate(left = -startX) {
        clipRect(
          left = startX,
          top = 0f,
          right = startX + clipWidth,
          bottom = clipHeight
        ) {
          drawContext.canvas.nativeCanvas.apply {
            val textPaint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
              textSize = 12.sp.toPx()
              textAlign = Paint.Align.CENTER
            }
            (labels + todayLabels).forEachIndexed { index, label ->
              if (index < firstVisibleIndex || index > firstVisibleIndex + 6) return@forEachIndexed
              // Entries from labels are light grey and todayLabels entries darker; the last
              // combined entry is overridden below when hasToday holds.
              textPaint.color =
                if (index in labels.indices) Color(0xFFE0E0E0).toArgb()
                else Color(0xFF999999).toArgb()
              if (hasToday && index == labels.size + todayLabels.size - 1) {
                textPaint.color = Color(0xFF333333).toArgb()
                textPaint.typeface = createBoldTypeface()
              } else {
                // The paint is shared across iterations, so the typeface is reset here or a bold
                // face would carry over from the today entry.
                textPaint.typeface = Typeface.SANS_SERIF
              }
              // With labelStartX 10, labelSpacing 40 and index three past firstVisibleIndex,
              // offsetX is 130 dp, before labelInsetX is added.
              val offsetX = labelStartX + (index - firstVisibleIndex)
                .times(labelSpacing)
              // The first todayLabels entry reads "born" when labels is non-empty, unless it is
              // also the last entry and hasToday holds.
              val text =
                if (hasToday && index == labels.size + todayLabels.size - 1) "TODAY"
                else if (labels.isNotEmpty() && index == labels.size) "born"
                else label
              drawText(
                text,
                offsetX.dp.toPx() + labelInsetX.dp.toPx(),
                labelY.dp.toPx() - textPaint.fontMetrics.bottom,
                textPaint
              )
              // spitFlags, when non-empty, is indexed by position within todayLabels and must have
              // an entry for each one drawn.
              if (index !in labels.indices && spitFlags.isNotEmpty()) {
                Timber.d("draw spit point, index $index, spit point: ${spitFlags[index - labels.size]}")
              }
              if (index !in labels.indices && spitFlags.isNotEmpty() && spitFlags[index - labels.size]) {
                Timber.d(
                  "draw spit point, index: $index, centerX: ${
                    offsetX.dp.toPx() + labelInsetX.dp.toPx() + textPaint.measureText(text) / 2f + 3.dp.toPx()
                  }"
                )
                // Drawn through the clipRect scope so the dot gets the same shift and clip; its
                // center is 3 dp right of the text's end, so the 3 dp radius touches the text, and
                // half a line height above labelY.
                this@clipRect.drawCircle(
                  color = FeedingAnalysisColors().spit,
                  radius = 3.dp.toPx(),
                  center = Offset(
                    offsetX.dp.toPx() + labelInsetX.dp.toPx() + textPaint.measureText(text) / 2f + 3.dp.toPx(),
                    labelY.dp.toPx() - (-textPaint.fontMetrics.top + textPaint.fontMetrics.bottom) / 2
                  )
                )
              }
            }
          }
        }
      }
    }
  }
}
