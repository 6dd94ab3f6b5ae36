/*
 * Pairs an insight with the position flags InsightCard reads to pick backgrounds and margins.
 */
package com.weldetra.android.baby.ui.insight

import com.weldetra.android.baby.storage.db.Insight

data class InsightCardData(
    val insight: Insight,
    val positions: List<Int>
) : InsightItem {
  override fun toString(): String {
    return "InsightCardData(insight=$insight, pos=$positions)"
  }
}
