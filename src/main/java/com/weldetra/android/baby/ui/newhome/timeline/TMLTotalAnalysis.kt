/*
 * Holds the data for one timeline card that shows daily totals as a bar chart: bar values with
 * axis labels and units, the top value, an optional legend, a sample size and week. It is wrapped
 * around the timeline item that is passed to TMLAnalysis.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType
import com.weldetra.android.baby.ui.newhome.timeline.output.TotalAnalysisItemData
import com.weldetra.android.baby.ui.newhome.timeline.output.TotalAnalysisLegend

data class TMLTotalAnalysis(
    override val item : TMLItem,
    val logType: TMLCardLogType,
    val barData: List<TotalAnalysisItemData>,
    val yLabels: List<String>,
    val yUnit: String,
    val xLabels: List<String>,
    val xUnit: String,
    val maxValue: Int,
    val legend: TotalAnalysisLegend?,
    val subTitle: String = "Daily total",
    val sampleSize: Int,
    val logWeek: Int
) : TMLAnalysis(item) {

    override val cardType: TMLCardType
        get() = TMLCardType.TOTALANALYSIS
}
