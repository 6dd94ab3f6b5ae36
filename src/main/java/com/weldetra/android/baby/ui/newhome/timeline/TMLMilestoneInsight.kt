/*
 * Holds a milestone insight card's two text lines, percentage and week, passing no free-status
 * type to its parent, only the tooltip flag.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLMilestoneInsight(
  override val item: TMLItem,
  val line1Str: String,
  val line2Str: String,
  val percentage: Int,
  val week: Int,
  val toolTip: Boolean
) : TMLInsightAnalysis(item, null, toolTip) {
  override val cardType: TMLCardType get() = TMLCardType.MILESTONE_INSIGHT

}
