/*
 * A Compose modifier that paints a rounded rectangle the size of the content behind it, moved by
 * the offsets, in the given colour with its alpha replaced. With the default alpha of 0, the
 * shadow draws fully transparent.
 */
package com.weldetra.android.freeway.onboarding

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Draws a blurred rounded shadow of the given colour and alpha behind the content, moved by the offsets. */
fun Modifier.advancedShadow(
  color: Color = Color.Black,
  alpha: Float = 0f,
  cornerRadius: Dp = 0.dp,
  shadowBlurRadius: Dp = 0.dp,
  offsetY: Dp = 0.dp,
  offsetX: Dp = 0.dp
) = drawBehind {
  drawIntoCanvas {
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = color.copy(alpha = alpha).toArgb()
    // A zero radius sets no mask filter, so the edges stay hard. BlurMaskFilter takes pixels, so
    // the Dp radius goes through toPx.
    if (shadowBlurRadius != 0.dp) {
      frameworkPaint.maskFilter = BlurMaskFilter(shadowBlurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    it.drawRoundRect(
      offsetX.toPx(), offsetY.toPx(), size.width + offsetX.toPx(), size.height + offsetY.toPx(),
      cornerRadius.toPx(), cornerRadius.toPx(), paint
    )
  }
}
