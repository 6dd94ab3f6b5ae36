/*
 * Overlay that fills itself with a translucent colour and stacks as many whole copies of the
 * sample_data drawable as fit down its middle, spread evenly over the height.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.core.graphics.drawable.toBitmap

import com.weldetra.android.baby.R
import com.weldetra.android.prima.utils.PixelUtils

import kotlin.math.floor

public class SampleDataOverlayView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs, 0) {
  private val textDrawable = resources.getDrawable(R.drawable.sample_data, null)
  private val drawableWidth = textDrawable.intrinsicWidth
  private val drawableHeight = textDrawable.intrinsicHeight
  private var drawX: Float = 0f
  private var drawY: Float = 0f
  public val backgroundColor: Int = Color.parseColor("#88FFFFFF")
  private var spacing = 70 * PixelUtils.dpToPx(resources, 1)

  // 多少行超出范围的文字
  public var count = 1f

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    canvas ?: return

    canvas.drawColor(backgroundColor)

    // Count is the number of whole copies that fit with at least the current spacing, and the
    // leftover height becomes the spacing. With height 1000, drawable 100 and spacing 70:
    // floor(1000/170) = 5, spacing becomes 100, and copies start at 50, 250, … 850. The stored
    // spacing keeps the count at 5 on the next draw.
    count = floor(height / (drawableHeight + spacing)).toFloat()
    // With a count of 0, spacing is left unchanged and the loop draws nothing.
    if (count > 0f) spacing = (height / count - drawableHeight)
    drawY = spacing * 0.5f
    drawX = (width - drawableWidth) / 2f
    // 画整数个
    repeat(count.toInt()) {
      canvas.drawBitmap(textDrawable.toBitmap(), drawX, drawY, null)
      drawY += drawableHeight + spacing
    }
  }
}
