/*
 * Draws one expanding translucent circle centred on this FrameLayout while showAnimation is true,
 * and repeats it every rippleDuration ms. Each draw call paints the circle for the current frame,
 * advances animationFrame and posts invalidateRunnable after frameDelay ms, so draw drives its own
 * loop. onSizeChanged and setRediusMin set the radius range the circle grows across.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.max

/**
 * 波纹扩散动画
 *
 */
class AnimRippleBg(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs, -1) {
  var radiusMin: Float = 0.toFloat()
  var radiusMax: Float = 0.toFloat()
  private val frameDelay = 10
  var rippleDuration = 800
  var showAnimation: Boolean = false
    set(show) {
      field = show
      invalidate()
    }
  private val rippleAlpha = 90
  private var animationFrame: Int = 0

  private val invalidateRunnable = Runnable { this.invalidate() }
  private val ripplePaint = Paint()
  private val handler = Handler()

  init {
    ripplePaint.isAntiAlias = true
    ripplePaint.style = Paint.Style.FILL
    ripplePaint.color = Color.WHITE
    ripplePaint.alpha = rippleAlpha
    // A FrameLayout skips its own drawing by default, so without this the ripple is never painted.
    setWillNotDraw(false)
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    if (showAnimation) {
      // With 800 ms and a 10 ms frame, a ripple ends after 80 frames; the counter then resets and
      // the next draw starts a new ripple.
      if (rippleDuration <= animationFrame * frameDelay) {
        animationFrame = 0
        invalidate()
        return
      }

      handler.postDelayed(invalidateRunnable, frameDelay.toLong())

      val cX = width / 2f
      val cY = height / 2f
      // Example: a 200x150 view gives radiusMax 100. With radiusMin 0, frame 40 gives progress
      // 400/800 = 0.5 and a radius of 50.
      val percentageProgress =
          animationFrame.toFloat() * frameDelay / rippleDuration
      // grows from radiusMin to radiusMax over the animation
      val radius = (radiusMax - radiusMin) * percentageProgress + radiusMin
      canvas.drawCircle(cX, cY, radius, ripplePaint)

      // The alpha is set after the circle is drawn, so it applies to the next frame. At progress
      // 0.7 it is 90 - 63 = 27.
      if (percentageProgress > 0.6f) {
        ripplePaint.alpha = (rippleAlpha - percentageProgress * rippleAlpha).toInt()
      } else {
        ripplePaint.alpha = rippleAlpha
      }
      animationFrame++
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // radiusMax is half the longer side, and a radiusMin that is not below it falls back to 0.
    radiusMax = max(w, h) / 2f
    radiusMin = if (radiusMax > radiusMin) radiusMin else 0f
    invalidate()
  }

  fun setRediusMin(min: Float) {
    // Only a positive min is taken, and only while radiusMax is unset or larger than it.
    if (min > 0 && (radiusMax <= 0 || radiusMax > min)) {
      radiusMin = min
    }
  }

  fun setRippleColor(rippleColor: Int) {
    ripplePaint.color = rippleColor
  }
}
