package com.weldetra.android.baby.ui.insight

import com.weldetra.android.ads.rest.DFPAdUnitIdResponse

/**
 * Inserts an ad item before the item at startPosition and then after every frequency items; the
 * ad's slot index (0, 1, ...) is passed to createAd.
 */
fun DFPAdUnitIdResponse.generateNewListWithAds(
  items: List<InsightItem>,
  createAd: (DFPAdUnitIdResponse, Int) -> InsightItem
): List<InsightItem> {
  if (frequency <= 0 || startPosition < 0) return items
  val result = ArrayList<InsightItem>()
  var slot = 0
  items.forEachIndexed { i, item ->
    if (i >= startPosition && (i - startPosition) % frequency == 0) result += createAd(this, slot++)
    result += item
  }
  return result
}
