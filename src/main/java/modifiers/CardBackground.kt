@file:JvmName("CardBackgroundKt")

package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The base modifier with a rounded-corner background of the given color; radius is in dp.
 */
fun cardBackground(radius: Float, modifier: Modifier, color: Color): Modifier =
  modifier.background(color, RoundedCornerShape(radius.dp))
