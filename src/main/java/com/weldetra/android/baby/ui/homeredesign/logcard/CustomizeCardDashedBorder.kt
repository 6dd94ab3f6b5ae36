/*
 * Draws a 1dp light-gray dashed rounded rectangle over the whole draw area and serves as the
 * Canvas onDraw lambda. The companion keeps one shared instance, so each composition passes the
 * same drawer.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class CustomizeCardDashedBorder : Function1<DrawScope, Unit> {
  override fun invoke(drawScope: DrawScope) = with(drawScope) {
    val strokeWidth = 1.dp.toPx()
    // Dashes are 10px on and 10px off, a 20px period, so the 100px phase is five whole periods and
    // dashes start as with phase 0.
    val stroke = Stroke(
      width = strokeWidth,
      pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 100f)
    )
    drawRoundRect(
      color = Color(0xFFCCCCCC),
      cornerRadius = CornerRadius(14.dp.toPx(), 14.dp.toPx()),
      style = stroke
    )
  }

  companion object {
    val dashedBorderDraw = CustomizeCardDashedBorder()
  }
}
