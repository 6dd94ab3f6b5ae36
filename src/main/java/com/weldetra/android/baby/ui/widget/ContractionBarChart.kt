/*
 * Draws a grouped bar chart entirely in onDraw, from state that setChartData and
 * setHighlightOuterWidth store before invalidating. The width is split into equal slots, one per
 * group. In each slot the highlight, if any, is painted first, then the group's bars side by side
 * centred in the slot, then its label centred below. Series may have different lengths: the group
 * count is the longest series, and a series without a value for a group leaves a gap.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * A grouped bar chart: values holds one series per colour (e.g. your baby and the average baby), each
 * with one value per label. Bars are scaled between min and max. The group at highlightIndex (the
 * last one unless given) stands on a highlight: a gradient from highlightColor to
 * highlightFadedColor, wider than its bars by the outer width, with the highlightBar drawable on top
 * when one is given.
 */
class ContractionBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

  private val density = resources.displayMetrics.density
  private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    textSize = 11 * density
    textAlign = Paint.Align.CENTER
    color = 0xff8a8a8a.toInt()
  }
  private var values: List<List<Float>> = emptyList()
  private var max = 0f
  private var min = 0f
  private var labels: List<String> = emptyList()
  private var colors: List<Int> = emptyList()
  private var highlightBar = 0
  private var highlightColor = 0
  private var highlightFadedColor = 0
  /**
   * -1 matches no group, so nothing is highlighted until data sets an index.
   */
  private var highlightIndex = -1
  private var highlightOuterWidth = 8 * density

  fun setChartData(
      values: List<List<Float>>,
      max: Float,
      min: Float = 0f,
      labels: List<String>,
      colors: List<Int>,
      @DrawableRes highlightBar: Int = 0,
      highlightColor: Int = 0,
      highlightFadedColor: Int = 0,
      highlightIndex: Int = (values.firstOrNull()?.size ?: 0) - 1
  ) {
    this.values = values
    this.max = max
    this.min = min
    this.labels = labels
    this.colors = colors
    this.highlightBar = highlightBar
    this.highlightColor = highlightColor
    this.highlightFadedColor = highlightFadedColor
    this.highlightIndex = highlightIndex
    invalidate()
  }

  fun setHighlightOuterWidth(dp: Int) {
    highlightOuterWidth = dp * density
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val groups = values.maxOfOrNull { it.size } ?: 0
    // No series, or only empty ones, draws nothing.
    if (groups == 0) return
    val series = values.size
    val labelHeight = labelPaint.fontSpacing
    val top = paddingTop.toFloat()
    val bottom = height - paddingBottom - labelHeight
    val slot = (width - paddingLeft - paddingRight).toFloat() / groups
    // Leaves one bar's room per slot as spacing and caps bars at 12dp: a 60px slot with 2 series
    // gives 20px, capped to 12px at density 1.
    val barWidth = minOf(12 * density, slot / (series + 1))
    // When max is not above min, a range of 1 keeps the division below defined.
    val range = if (max > min) max - min else 1f
    for (g in 0 until groups) {
      val center = paddingLeft + slot * (g + 0.5f)
      val groupLeft = center - barWidth * series / 2
      if (g == highlightIndex) {
        val rect = RectF(groupLeft - highlightOuterWidth / 2, top,
            groupLeft + barWidth * series + highlightOuterWidth / 2, bottom)
        highlightPaint.shader = LinearGradient(0f, rect.top, 0f, rect.bottom, highlightColor,
            highlightFadedColor, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, 4 * density, 4 * density, highlightPaint)
        if (highlightBar != 0) {
          ContextCompat.getDrawable(context, highlightBar)?.let {
            it.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
            it.draw(canvas)
          }
        }
      }
      for (s in 0 until series) {
        val v = values[s].getOrNull(g) ?: continue
        // The height is the value's share of the range, clamped: with min 0 and max 10, a value of
        // 4 fills 0.4 of the plot height and 15 fills all of it.
        val h = ((v - min) / range).coerceIn(0f, 1f) * (bottom - top)
        // A series without its own colour takes the last colour, or black when no colours were
        // given.
        barPaint.color = colors.getOrElse(s) { colors.lastOrNull() ?: 0xff000000.toInt() }
        val left = groupLeft + barWidth * s
        canvas.drawRoundRect(RectF(left, bottom - h, left + barWidth, bottom), barWidth / 2,
            barWidth / 2, barPaint)
      }
      // The label's baseline sits one descent above the bottom padding, so its lowest strokes
      // touch the padding.
      labels.getOrNull(g)?.let { canvas.drawText(it, center, height - paddingBottom - labelPaint.descent(), labelPaint) }
    }
  }
}
