/*
 * Holds two integer series, data and glowData, for a symptom insight card in one week, forwarding
 * its free-status type and tooltip flag to the parent.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.FreeStatusType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLSymptomInsight(
  override val item: TMLItem,
  val data: List<Int>,
  val glowData: List<Int>,
  val week: Int,
  val freeType: FreeStatusType?,
  val toolTip: Boolean
) : TMLInsightAnalysis(item, freeType, toolTip) {
  override val cardType: TMLCardType get() = TMLCardType.SYMPTOM_INSIGHT
}
