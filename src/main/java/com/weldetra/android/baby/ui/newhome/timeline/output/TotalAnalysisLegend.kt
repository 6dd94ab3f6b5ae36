/*
 * Pairs a left and a right label, each with its own colour.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import androidx.compose.ui.graphics.Color

data class TotalAnalysisLegend(
    val leftStr: String,
    val leftColor: Color,
    val rightStr: String,
    val rightColor: Color,
)
