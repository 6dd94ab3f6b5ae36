/*
 * Payload for the feed insight card. It carries the user's values and the comparison values as
 * string pairs, along with a subtitle, a week, a data type and an isSessionsDay flag.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.card.FreeStatusType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

/**
 * The item, freeType and toolTip are passed to the TMLInsightAnalysis constructor.
 */
data class TMLFeedInsight(
  override val item: TMLItem,
  val myData: Pair<String, String>,
  val glowData: Pair<String, String>,
  val subTitle: String,
  val isSessionsDay: Boolean,
  val week: Int,
  val freeType: FreeStatusType?,
  val dataType: ComparativeDataType,
  val toolTip: Boolean
) : TMLInsightAnalysis(item, freeType, toolTip) {
  override val cardType: TMLCardType
    get() = TMLCardType.FEED_INSIGHT
}
