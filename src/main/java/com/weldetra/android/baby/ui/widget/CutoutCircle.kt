/*
 * Paints a solid rectangle over the whole view and then erases a circle from its centre, leaving a
 * round transparent hole. onMeasure sets the height to twice a capped radius. onDraw then uses the
 * measured size for both the rectangle and the circle. The circle's radius is half the height, so
 * it touches the top and bottom edges.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

class CutoutCircle(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs, 0) {

  private val backgroundColor = Color.parseColor("#FEE190")
  private val screenHeight = Resources.getSystem().displayMetrics.heightPixels
  private val backgroundPaint = Paint().apply {
    isAntiAlias = true
    color = backgroundColor
    style = Paint.Style.FILL
  }

  private val clearPaint = Paint().apply {
    isAntiAlias = true
    color = 0x00FFFFFF
    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  }

  init {
    // A software layer gives the view its own bitmap, so the CLEAR mode in clearPaint erases only
    // this view's pixels.
    setLayerType(LAYER_TYPE_SOFTWARE, null)
    setWillNotDraw(false)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // radius is capped at 60% of the screen height
    val radius = Math.min(screenHeight * 0.60f, measuredHeight / 2.0f)
    setMeasuredDimension(measuredWidth, (radius * 2).toInt()) // height
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawRect(
      0f, 0f, // start
      measuredWidth.toFloat(), measuredHeight.toFloat(), // end
      backgroundPaint
    )

    // Drawn after the rectangle so the CLEAR paint wipes out the part of the fill under the
    // circle.
    canvas.drawCircle(
      measuredWidth / 2.0f, measuredHeight / 2.0f, // center point
      measuredHeight / 2.0f, clearPaint
    )
  }
}
