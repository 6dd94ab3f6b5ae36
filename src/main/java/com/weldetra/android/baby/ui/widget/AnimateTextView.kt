package com.weldetra.android.baby.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text whose characters rise one after another like a wave. wavePosition runs from 0 to
 * text.length + 2 * waveWidth (driven by an animator the owner keeps in [animator]); the characters
 * within waveWidth of it are lifted, the nearest one most.
 */
class AnimateTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

  var wavePosition = 0f
  val waveWidth = 2f
  var animator: ValueAnimator? = null

  override fun onDraw(canvas: Canvas) {
    val text = text?.toString() ?: ""
    if (animator == null || text.isEmpty()) {
      super.onDraw(canvas)
      return
    }
    paint.color = currentTextColor
    val lift = textSize / 4
    var x = compoundPaddingLeft.toFloat()
    val baseline = baseline.toFloat()
    text.forEachIndexed { i, c ->
      val distance = Math.abs(i + waveWidth - wavePosition)
      val dy = if (distance < waveWidth) lift * (1 - distance / waveWidth) else 0f
      val s = c.toString()
      canvas.drawText(s, x, baseline - dy, paint)
      x += paint.measureText(s)
    }
  }

  override fun onDetachedFromWindow() {
    animator?.cancel()
    super.onDetachedFromWindow()
  }
}
