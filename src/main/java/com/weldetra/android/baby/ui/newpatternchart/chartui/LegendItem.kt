package com.weldetra.android.baby.ui.newpatternchart.chartui

/**
 * info may be null. type and legendText are always present.
 */
data class LegendItem(
    val type: PatternChartType,
    val info: PatternChartInfoItem?,
    val legendText: String
)
