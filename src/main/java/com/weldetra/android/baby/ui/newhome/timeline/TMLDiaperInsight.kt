/*
 * Payload for the diaper insight card. It pairs the user's CardData with a second CardData set and
 * adds a subtitle and a week number.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.FreeStatusType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLDiaperInsightBuilder

/**
 * The item, freeType and toolTip are handed to the TMLInsightAnalysis constructor.
 */
data class TMLDiaperInsight(
    override val item: TMLItem,
    val myData: TMLDiaperInsightBuilder.CardData,
    val glowData: TMLDiaperInsightBuilder.CardData,
    val subTitle: String,
    val week: Int,
    val freeType: FreeStatusType?,
    val toolTip: Boolean
) : TMLInsightAnalysis(item, freeType, toolTip) {
      /**
       * This value is computed on each read and is always DIAPER_INSIGHT.
       */
      override val cardType: TMLCardType
        get() = TMLCardType.DIAPER_INSIGHT
}
