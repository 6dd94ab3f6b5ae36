package com.weldetra.android.baby.ui.newpatternchart.chartui

/**
 * info may be null and defaults to null. type and legendText are always present.
 */
data class LegendItem(
    val type: PatternChartType,
    val info: PatternChartInfoItem? = null,
    val legendText: String
)
