/*
 * Payload for the growth card. It carries three GrowthChartData sets in a Triple, together with
 * the timeline item that is passed to TMLAnalysis.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType
import com.weldetra.android.baby.ui.newhome.timeline.output.GrowthChartData

data class TMLGrowth(
  override val item: TMLItem,
  val data: Triple<GrowthChartData, GrowthChartData, GrowthChartData>
) : TMLAnalysis(item) {
  override val cardType: TMLCardType
    get() = TMLCardType.GROWTH
}
