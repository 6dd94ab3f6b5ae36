/*
 * Holds the chart palette for feeding analysis, with a default for every colour, so a plain
 * instance gives the full scheme.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Defaults are evaluated in order, so liquid follows whatever total is passed; the last two
 * entries carry alpha 0x80 and 0x14.
 */
@Immutable
data class FeedingAnalysisColors(
    val axis: Color = Color(0x99, 0x99, 0x99),
    val label: Color = Color(0x66, 0x66, 0x66),
    val highlight: Color = Color(0x33, 0x33, 0x33),
    val breast: Color = Color(0xFF, 0x79, 0x79),
    val breastLeft: Color = Color(0xFF, 0xA8, 0x77),
    val bottle: Color = Color(0xFF, 0xC8, 0x23),
    val formula: Color = Color(0x47, 0xC5, 0xFF),
    val solid: Color = Color(0x28, 0xD7, 0xCD),
    val total: Color = Color(0x5F, 0x86, 0xE9),
    val liquid: Color = total,
    val spit: Color = Color(0xFF, 0x9E, 0x79),
    val tableBg: Color = Color(0xFF, 0xF5, 0xDC),
    val curve: Color = Color(0xFF, 0xA8, 0x00),
    val line: Color = Color(0xF1, 0xEC, 0xE4),
    val unselectedWhite: Color = Color(0xFF, 0xFF, 0xFF, 0x80),
    val unselectedBlack: Color = Color(0x00, 0x00, 0x00, 0x14)
)
