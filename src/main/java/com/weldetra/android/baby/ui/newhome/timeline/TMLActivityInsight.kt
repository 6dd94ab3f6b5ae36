/*
 * Timeline insight card for comparative activity data, holding main and glow series of string
 * pairs plus subtitle, week and data type. It hands item, free status and tooltip flag to
 * TMLInsightAnalysis.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.card.FreeStatusType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLActivityInsight(
  override val item: TMLItem,
  val data: List<Pair<String, String>>,
  val glowData: List<Pair<String, String>>,

  val subTitle: String,
  val week: Int,
  val freeType: FreeStatusType?,
  val dataType: ComparativeDataType,
  val toolTip: Boolean,
) : TMLInsightAnalysis(item, freeType, toolTip) {

  override val cardType: TMLCardType
    get() = TMLCardType.ACTIVITY_INSIGHT
}
