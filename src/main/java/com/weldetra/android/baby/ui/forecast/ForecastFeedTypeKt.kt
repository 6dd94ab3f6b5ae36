/*
 * Maps a feed type to a fixed ordered list of integers; null returns all four, and each type
 * returns its own subset.
 */
@file:JvmName("ForecastFeedTypeKt")

package com.weldetra.android.baby.ui.forecast

fun getDrawOrder(type: ForecastFeedType?): List<Int> = when (type) {
    null -> listOf(2, 1, 3, 4)
    ForecastFeedType.BREAST_FEED -> listOf(2, 1)
    ForecastFeedType.BREAST_BOTTLE -> listOf(3)
    ForecastFeedType.FORMULA_BOTTLE -> listOf(4)
}
