/*
 * Draws a divider with an icon centered in the view. A row of dotCount filled circles runs outward
 * on each side of the icon, along the vertical middle. All sizes are multiples of one dp: a 40dp
 * icon, 4dp dots and 12dp spacing. The icon and dot color come from styled attributes and can be
 * replaced with setIconAndColor, which redraws.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.getDrawableCompat
import com.weldetra.android.prima.utils.PixelUtils

class DividerWithDots(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

  private val unitSize = PixelUtils.dpToPx(resources, 1).toFloat()
  private var iconSize = unitSize * 40
  private var dotSize = unitSize * 4
  private var dotSpacing = unitSize * 12
  /**
   * The gap between the icon's edge and the nearest dot's edge equals the spacing between dot
   * centers.
   */
  private var iconGap = dotSpacing

  private var dotCount = 5

  private var icon: Drawable
  private val iconColor: Int

  private var leftDotX = 0f
  private var rightDotX = 0f

  private val dotPaint = Paint().apply {
    style = Paint.Style.FILL
  }

  init {
    val a = context.obtainStyledAttributes(attrs, R.styleable.dividerwithdots)
    // Index 1 holds the icon resource. Index 0 holds the color, which defaults to white.
    val resId = a.getResourceId(1, 0)
    icon = getDrawableCompat(resources, resId)
    iconColor = a.getColor(0, Color.WHITE)
    dotPaint.color = iconColor
    a.recycle()
  }

  /**
   * The color is applied only to the dots. The icon is drawn with its own colors.
   */
  fun setIconAndColor(dId: Int, color: Int) {
    icon = getDrawableCompat(resources, dId)
    dotPaint.color = color
    invalidate()
  }

  override fun onDraw(canvas: Canvas?) {
    if (canvas == null) return

    val bitmap = icon.toBitmap(iconSize.toInt(), iconSize.toInt())
    canvas.drawBitmap(bitmap, width/2 - iconSize/2, height/2 - iconSize/2, null)

    // The center of the innermost left dot is found first. For example, at one pixel per dp and a
    // width of 200, it is 100-20-12-2=66, and the other dots follow at 54, 42, 30 and 18. On the
    // right the centers are 134, 146 and so on up to 182.
    leftDotX = width/2 - iconSize/2 - iconGap - dotSize/2
    for (i in 0 until dotCount) {
      canvas.drawCircle(leftDotX - (i * dotSpacing), height/2f, dotSize/2, dotPaint)
    }

    rightDotX = width/2 + iconSize/2 + iconGap + dotSize/2
    for (i in 0 until dotCount) {
      canvas.drawCircle(rightDotX + (i * dotSpacing), height/2f, dotSize/2, dotPaint)
    }
  }

}
