/*
 * Image view that can paint a filled dot near its top-right corner, on top of the image. Changing
 * visibility redraws at once, while changing the size takes effect at the next draw.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.weldetra.android.swerve.util.PixelUtils

@Suppress("MagicNumber")
public class RedDotImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  /**
   * Pixels per dp; used to turn the radius from dp into pixels.
   */
  private val density: Float = PixelUtils.dpToPx(resources, 1)
  private var redDotRadius: Float = 4 * density
  private val dotPaint: Paint = Paint().apply {
    color = RED_COLOR
    style = Paint.Style.FILL
    isAntiAlias = true
  }

  private var redDotVisible = false
    set(value) {
      field = value
      invalidate()
    }

  /**
   * @param radiusDp radius in dp
   */
  public fun setRedDotSize(radiusDp: Int) {
    redDotRadius = radiusDp * density
  }

  public fun setRedDotVisibility(isShow: Boolean) {
    redDotVisible = isShow
  }

  override fun draw(canvas: Canvas) {
    // Drawn after super.draw so the dot lies over the image. The centre sits one radius plus
    // PADDING in from the right and top edges; at density 2 the default 4 dp gives an 8 px radius
    // centred 8 px from each edge.
    super.draw(canvas)
    if (redDotVisible) {
      canvas.drawCircle(
          width - redDotRadius - PADDING,
          PADDING + redDotRadius,
          redDotRadius,
          dotPaint
      )
    }
  }

  private companion object {
    private const val RED_COLOR = -2146002
    private const val PADDING = 0f
  }
}
