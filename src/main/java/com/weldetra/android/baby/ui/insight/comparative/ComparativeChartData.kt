/*
 * Bundles two float series, their labels and a current index to feed a comparative chart.
 */
package com.weldetra.android.baby.ui.insight.comparative

data class ComparativeChartData(
    val yourData: List<Float>,
    val glowData: List<Float>,
    val labels: List<String>,
    val currentIndex: Int,
)
