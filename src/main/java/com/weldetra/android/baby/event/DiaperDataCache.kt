/*
 * Holds diaper statistics in typed form, unlike DiaperJsonData, which keeps the top poo style as a
 * string.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache

/**
 * pooStyles pairs a texture with a color and may be null; every other value is required and has no
 * default.
 */
class DiaperDataCache(
    val pooStyles: List<Pair<PooTexture, PooColor>>?,
    val diaperCount: Int,
    val diapersPerDay: Float,
    val pooDiapersPerDay: Float,
    val peeDiapersPerDay: Float
) : ComparativeDataCache.BaseDataCache() {

    val extraValue: Float = 0f

}
