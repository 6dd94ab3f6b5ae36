/*
 * Cuts a transparent hole out of an overlay so the content behind shows through, and lets touches
 * inside the hole fall through to the views underneath. Setting shape triggers a redraw. onDraw
 * erases the circle or rounded rectangle from the view's own pixels with a CLEAR paint, and
 * onTouchEvent uses the same geometry to decide whether to consume a touch.
 */
package com.weldetra.android.baby.ui.newhome

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.pow

/**
 * A view contains a transparent hole with specific shape which users can see through.
 */
class HollowOutTutorialView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

  companion object {
    sealed class Shape(open val centerX: Float, open val centerY: Float)
    class Circle(
      val circleCenterX: Float,
      val circleCenterY: Float,
      val radius: Float
    ) : Shape(circleCenterX, circleCenterY)
    class RoundCornerRectangle(
      val rectCenterX: Float,
      val rectCenterY: Float,
      val width: Float,
      val height: Float,
      val cornerRadius: Float
    ) : Shape(rectCenterX, rectCenterY)
  }

  /**
   * Paint has no setLayerType, so inside apply the call resolves to this View's method. Building
   * the paint therefore also puts the view on its own software layer, where CLEAR erases pixels to
   * transparent.
   */
  private val paint = Paint().apply {
    isAntiAlias = true
    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    setLayerType(LAYER_TYPE_SOFTWARE, null)
  }

  var shape: Shape? = null
    set(value) {
      field = value
      // postInvalidate, not invalidate, so the shape may be assigned from a non-UI thread.
      postInvalidate()
    }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    when (val shape = shape) {
      is Circle -> {
        canvas.drawCircle(shape.centerX, shape.centerY, shape.radius, paint)
      }
      is RoundCornerRectangle -> {
        val rectangle = shape
        canvas.drawRoundRect(
          rectangle.rectCenterX - rectangle.width / 2, rectangle.rectCenterY - rectangle.height / 2,
          rectangle.rectCenterX + rectangle.width / 2, rectangle.rectCenterY + rectangle.height / 2,
          rectangle.cornerRadius, rectangle.cornerRadius, paint
        )
      }
      null -> {}
    }
  }

  @SuppressLint("BinaryOperationInTimber", "ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val x = event.x
    val y = event.y
    val isTouchInView = when (val shape = shape) {
      is Circle -> {
        val circle = shape
        // Compares squared distance with squared radius, boundary included. For centre (100,100),
        // radius 50 and touch (130,140), the sum is 900 + 1600 = 2500 <= 2500, so the touch is
        // inside.
        val xy = abs(x - circle.centerX).toDouble().pow(2) + abs(y - circle.centerY).toDouble().pow(2)
        xy <= circle.radius.toDouble().pow(2)
      }
      is RoundCornerRectangle -> {
        val rectangle = shape
        // Tests the full bounding box with inclusive edges; cornerRadius takes no part here.
        rectangle.rectCenterX + rectangle.width / 2 >= x && x >= rectangle.rectCenterX - rectangle.width / 2 &&
            rectangle.rectCenterY + rectangle.height / 2 >= y && y >= rectangle.rectCenterY - rectangle.height / 2
      }
      else -> false
    }
    Timber.d(
      "onTouchEvent:" + "x-y:$x-$y rawX-rawY: ${event.rawX}-${event.rawY}" +
          "${shape?.let { "shape cx-cy: ${it.centerX}-${it.centerY}" }}" +
          "\nisTouchInShape: $isTouchInView"
    )
    // Inside the hole, returning false leaves the touch unconsumed so it reaches the views
    // beneath. Outside it, or with no shape, View's default handling applies.
    return if (isTouchInView) {
      false
    } else {
      super.onTouchEvent(event)
    }
  }
}
