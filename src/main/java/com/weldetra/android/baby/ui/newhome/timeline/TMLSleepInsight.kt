/*
 * Holds a sleep insight card comparing two TimeData sets, myData and glowData, for one week, and
 * forwards its free-status type and tooltip flag to the parent.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.FreeStatusType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSleepInsightBuilder

data class TMLSleepInsight(
  override val item: TMLItem,
  val myData: TMLSleepInsightBuilder.TimeData,
  val glowData: TMLSleepInsightBuilder.TimeData,
  val week: Int,
  val freeType: FreeStatusType?,
  val toolTip: Boolean
) : TMLInsightAnalysis(item, freeType, toolTip) {
  override val cardType: TMLCardType get() = TMLCardType.SLEEP_INSIGHT

}
