/*
 * Draws the segments as stroked arcs inside a box inset by half the ring width, so the stroke
 * stays within the view. Each arc sweeps its fraction times 360 degrees, starting where the
 * previous one ended.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * A ring split into arcs clockwise from the top: each segment is (fraction of the ring, colour
 * resource).
 */
class RingChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
  var segments: List<Pair<Float, Int>> = emptyList()
  var ringWidth = 0f
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
  private val bounds = RectF()

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    paint.strokeWidth = ringWidth
    val half = ringWidth / 2
    // The half-width inset keeps the outer edge of the stroke on the view's bounds.
    bounds.set(half, half, width - half, height - half)
    var start = -90f
    for ((fraction, colorRes) in segments) {
      paint.color = ContextCompat.getColor(context, colorRes)
      // Example: segments of 0.25 and 0.5 draw from -90° sweeping 90°, then from 0° sweeping 180°,
      // leaving a quarter of the ring empty.
      canvas.drawArc(bounds, start, fraction * 360f, false, paint)
      start += fraction * 360f
    }
  }
}
