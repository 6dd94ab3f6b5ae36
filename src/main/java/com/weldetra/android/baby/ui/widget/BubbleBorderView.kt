package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A rounded border with a small arrow on its top edge. setIndicator moves the arrow to x (pixels
 * from this view's left edge), so the bubble points at the tab under it.
 */
class BubbleBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

  private val density = resources.displayMetrics.density
  private val arrowSize = 8 * density
  private val radius = 8 * density
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeWidth = density
    color = Color.LTGRAY
  }
  private val path = Path()
  private var indicatorX = -1f

  init {
    setWillNotDraw(false)
  }

  fun setIndicator(x: Float) {
    indicatorX = x
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val half = paint.strokeWidth / 2
    val box = RectF(half, arrowSize + half, width - half, height - half)
    path.reset()
    path.addRoundRect(box, radius, radius, Path.Direction.CW)
    canvas.drawPath(path, paint)
    if (indicatorX >= 0) {
      val x = indicatorX.coerceIn(radius + arrowSize, width - radius - arrowSize)
      path.reset()
      path.moveTo(x - arrowSize, box.top)
      path.lineTo(x, half)
      path.lineTo(x + arrowSize, box.top)
      canvas.drawPath(path, paint)
    }
  }
}
