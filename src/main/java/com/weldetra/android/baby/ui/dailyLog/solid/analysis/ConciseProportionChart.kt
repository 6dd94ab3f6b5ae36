/*
 * Draws a donut chart of portion counts. Each portion becomes a pie slice in its own color, slices
 * are separated by white borders, and a white circle over the middle hollows the chart out.
 * updatePortions stores the list and its total, and onMeasure makes the content area square.
 * onLayout derives the center and slice bounds from the view size, and onDraw sweeps the slices
 * clockwise from the top.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.weldetra.android.swerve.util.PixelUtils

class ConciseProportionChart(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  private val circlePaint = Paint()
  private val arcPaint = Paint()
  private val borderPaint = Paint()

  private var portions: List<ProportionChart.Portion> = emptyList()
  private var total: Int = 0
  private val minPercent: Int
  private var centerY: Float = 0f
  private var centerX: Float = 0f
  private var radius: Float = 0f
  private val bounds = RectF()

  init {
    minPercent = 1
    circlePaint.isAntiAlias = true
    circlePaint.color = Color.WHITE
    circlePaint.style = Paint.Style.FILL

    arcPaint.isAntiAlias = true
    arcPaint.style = Paint.Style.FILL

    borderPaint.isAntiAlias = true
    // A white 4dp stroke is drawn over each slice's edges so that neighbouring slices look
    // separated.
    borderPaint.strokeWidth = PixelUtils.dpToPx(resources, 4)
    borderPaint.style = Paint.Style.STROKE
    borderPaint.color = Color.WHITE
  }

  private fun setData(value: List<ProportionChart.Portion>) {
    this.portions = value
    this.total = value.sumOf { it.count }
  }

  fun updatePortions(value: List<ProportionChart.Portion>) {
    setData(value)
    // postInvalidate schedules a redraw and may be called from a non-UI thread.
    postInvalidate()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    centerX = (width / 2).toFloat()
    centerY = (height / 2).toFloat()
    // The inner circle's radius is 60% of half the width, so the colored ring shows only in the
    // outer 40%.
    radius = (0.6 * centerX).toFloat()

    // The arcs span the full width; the inner circle covers their center
    bounds.left = (centerX - centerX)
    bounds.right = (centerX + centerX)
    bounds.top = (centerY - centerX)
    bounds.bottom = (centerY + centerX)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Nothing is drawn for an empty list or all-zero counts, which also avoids the division by
    // total below.
    if (total == 0) return

    // -90 degrees is 12 o'clock, and positive sweeps go clockwise.
    var startAngle = -90F

    arcPaint.color = Color.RED
    val realTotal = 100f
    for (portion in portions) {
      val percent = portion.count.toFloat() / total
      val repr = percent * realTotal
      // Portions under minPercent percent are skipped; later portions and the inner circle are
      // still drawn.
      if (repr < minPercent) continue
      // Example: counts 3 and 1 give a total of 4, so 75% and 25% become sweeps of 270 and 90
      // degrees. A skipped portion does not advance startAngle, so its share is left as a gap at
      // the end: counts 1 and 199 draw a single 358.2-degree slice.
      val sweepAngle = 360 * repr / realTotal
      arcPaint.color = portion.color
      canvas.drawArc(bounds, startAngle, sweepAngle, true, arcPaint)
      canvas.drawArc(bounds, startAngle, sweepAngle, true, borderPaint)
      startAngle += sweepAngle
    }
    canvas.drawCircle(centerX, centerY, radius, circlePaint)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val size = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
    // Height is the horizontal content width plus the vertical padding, so the content area is
    // square.
    val contentSize = size - paddingLeft - paddingRight
    val totalHeight = paddingTop + contentSize + paddingBottom
    setMeasuredDimension(size, totalHeight)
  }
}
