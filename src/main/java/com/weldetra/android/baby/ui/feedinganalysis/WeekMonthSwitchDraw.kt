/*
 * Draws a rounded switch in two steps: first a full-size track, then a white highlight whose edges
 * are the start and end fractions read from two states. Changing those states moves and resizes
 * the highlight.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class WeekMonthSwitchDraw(val startState: State<Float>, val endState: State<Float>) : (DrawScope) -> Unit {
  override fun invoke(drawScope: DrawScope) {
    // Converts 20dp to pixels using the scope's density. Both rectangles use this same corner
    // radius.
    val corner = with(drawScope) { CornerRadius(20.dp.toPx(), 20.dp.toPx()) }
    drawScope.drawRoundRect(
      color = FeedingAnalysisColors().unselectedWhite,
      topLeft = Offset.Zero,
      size = Size(drawScope.size.width, drawScope.size.height),
      cornerRadius = corner
    )
    // highlight spans the selected fraction of the width
    val width = drawScope.size.width
    // For example, a width of 300px with start 0.5 and end 1.0 gives a highlight at x 150 that is
    // 150px wide.
    drawScope.drawRoundRect(
      color = Color.White,
      topLeft = Offset(width * startState.value, 0F),
      size = Size(width *( endState.value - startState.value), drawScope.size.height),
      cornerRadius = corner
    )
  }
}
