/*
 * Dims the view with translucent black and erases a hole shaped by the current Shape. Touches
 * outside that hole are consumed, while touches inside it fall through to views below. setShape
 * stores the shape and requests a redraw through postInvalidate, so it may be called off the main
 * thread. While no shape is set, only the dim is drawn and every touch is consumed.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.absoluteValue
import kotlin.math.pow
import timber.log.Timber

/**
 * Dims the whole view and clears a hollowed-out shape from it.
 */
class HollowOutTutorialView(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs, 0) {
  /**
   * The CLEAR transfer mode turns every pixel this paint covers transparent, erasing the dim drawn
   * beneath it.
   */
  val paint = Paint().apply {
    isAntiAlias = true
    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  }

  init {
    // Gives the view its own software bitmap, so the CLEAR paint erases only the dim this view
    // drew.
    setLayerType(LAYER_TYPE_SOFTWARE, null)
  }

  private var shape: Shape? = null

  fun setShape(shape: Shape) {
    this.shape = shape
    postInvalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Alpha 178 of 255 makes the black roughly 70 percent opaque.
    canvas.drawColor(Color.argb(178, 0, 0 ,0))
    val shape = shape ?: return
    when (shape) {
      is Circle -> {
        val radius = 0f
        val x = 0f
        val y = 0f
        canvas.drawCircle(x, y, radius, paint)
      }
      is RoundCornerRectangle -> {
        val width = 0f
        val height = 0f
        val left = 0f
        val top = 0f
        // The rectangle is centred on (left, top). For example, a width of 100 at left 200 spans x
        // from 150 to 250.
        val halfWidth = width / 2
        val halfHeight = height / 2
        val topLeftX = left - halfWidth
        val topLeftY = top - halfHeight
        val bottomRightX = left + halfWidth
        val bottomRightY = top + halfHeight
        canvas.drawRoundRect(topLeftX, topLeftY, bottomRightX, bottomRightY, 0f, 0f, paint)
      }
    }
  }

  companion object {
    /**
     * Carries no geometry; the two subclasses only select which branch draws and hit-tests.
     */
    open class Shape

    class Circle : Shape()
    class RoundCornerRectangle : Shape()
  }

  /**
   * Returning true consumes the event so views underneath never see it; false lets it through. Hit
   * tests use raw screen coordinates.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val shapeOfTheArea = shape
    var block = true
    if (shapeOfTheArea != null) {
      when(shapeOfTheArea) {
        is Circle -> {
          val rawX = event.rawX
          val rawY = event.rawY
          val radius = 0f

          // Compares squared distance with squared radius, which avoids a square root; a point
          // exactly on the edge is not blocked.
          block = ((rawX - 0f).absoluteValue.toDouble()).pow(2) +
              ((rawY - 0f).absoluteValue.toDouble()).pow(2) > radius.toDouble().pow(2)
          Timber.d("@@@ block click $block")
        }
        is RoundCornerRectangle -> {
          val rawX = event.rawX
          val rawY = event.rawY
          val width = 0f
          val height = 0f
          val left = 0f
          val top = 0f

          val halfWidth = width / 2
          val halfHeight = height / 2
          val topLeftX = left - halfWidth
          val topLeftY = top - halfHeight
          val bottomRightX = left + halfWidth
          val bottomRightY = top + halfHeight

          // Edges are inclusive, so a touch on the rectangle's border passes through.
          block = !( topLeftX <= rawX && rawX <= bottomRightX
              && topLeftY <= rawY && rawY <= bottomRightY)

          Timber.d("@@@ block click $block")

        }
      }
    }

    return block
  }
}
