/*
 * Carries a pattern chart card: header entries, column data, the sample size behind the chart, the
 * charted log type and a log time, all reported as the PATTERN card type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartHeaderData

/**
 * @param chartData the chart data
 * @param logType the log type
 */
data class TMLPattern(
  override val item: TMLItem,
  val chartHeaderData: List<PatternChartHeaderData>,
  val chartData: List<PatternChartColumn>,
  val chartSampleSize: Int,
  val logType: TMLCardLogType,
  val logTime: Long
) : TMLAnalysis(item) {
  override val cardType: TMLCardType get() = TMLCardType.PATTERN
}
