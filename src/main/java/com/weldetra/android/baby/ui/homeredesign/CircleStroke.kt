/*
 * Bundles an optional integer range, a color list and an optional duration in milliseconds.
 */
package com.weldetra.android.baby.ui.homeredesign

import androidx.compose.ui.graphics.Color
import kotlin.ranges.IntRange

data class CircleStroke(
    val range: IntRange?,
    val colors: List<Color>,
    val durationMillis: Int?
)
