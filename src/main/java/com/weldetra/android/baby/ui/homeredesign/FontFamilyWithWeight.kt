/*
 * Pairs a font family with a weight; the one-argument constructor sets the weight to
 * FontWeight.Normal.
 */
package com.weldetra.android.baby.ui.homeredesign

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

data class FontFamilyWithWeight(
    val fontFamily: FontFamily,
    val weight: FontWeight
) {
    constructor(fontFamily: FontFamily) : this(fontFamily, FontWeight.Normal)
}
