/*
 * Holds two values, each with a colour; only data1 can be reassigned.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import androidx.compose.ui.graphics.Color

data class TotalAnalysisItemData(
    var data1: Float,
    val data2: Float,
    val data1Color: Color,
    val data2Color: Color,
)
