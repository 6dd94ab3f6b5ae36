/*
 * Draws a locked-content overlay: a rounded rectangle filled with a tiled mask image, with a 60 dp
 * lock icon centered on top. The corner radius comes from the ContainerWithLock attributes and
 * defaults to 0.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.weldetra.android.baby.R
import com.weldetra.android.prima.utils.PixelUtils

class LockOverlayXml(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

  private val lockSize = PixelUtils.dpToPx(resources, 60)
  private val lockDrawable: Drawable = resources.getDrawable(R.drawable.app_ic_lock, null)
  private val cornerRadius: Float
  private val maskPaint: Paint

  init {
    val maskRaw = resources.getDrawable(R.drawable.insight_sample_mask, null)
    val array = context.obtainStyledAttributes(attrs, R.styleable.ContainerWithLock)
    // The typed array is recycled as soon as the single dimension is read.
    cornerRadius = array.getDimension(0, 0f)
    array.recycle()

    maskPaint = Paint().apply {
      // The mask bitmap is built once at its intrinsic size and repeats in both directions, so it
      // tiles rather than stretches.
      shader = BitmapShader(maskRaw.toBitmap(maskRaw.intrinsicWidth, maskRaw.intrinsicHeight, null),
          Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    canvas?.run {
      drawRoundRect(0f,
          0f,
          width.toFloat(),
          height.toFloat(),
          cornerRadius,
          cornerRadius,
          maskPaint
      )
      // On each draw, the icon is rasterized at lockSize. Subtracting half of lockSize centers it,
      // so a 300 px wide view with a 180 px icon puts the icon's left edge at 60.
      val lockBitmap = lockDrawable.toBitmap(lockSize.toInt(), lockSize.toInt(), null)
      drawBitmap(
          lockBitmap,
          (width / 2).toFloat() - lockSize / 2,
          (height / 2).toFloat() - lockSize / 2,
          null)
    }
  }
}
