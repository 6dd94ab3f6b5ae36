/*
 * Wraps an InsightAdCard as a list row; on bind it passes the item's pos as card style and its
 * config as ad data.
 */
package com.weldetra.android.baby.ui.insight

import com.weldetra.android.baby.ui.ads.BaseAdView
import com.weldetra.android.baby.ui.newhome.cards.InsightAdCard

class InsightAdVH internal constructor(card: InsightAdCard) : InsightView(card) {

  val adView: BaseAdView = card

  override fun bind(data: InsightItem) {
    if (data is InsightAdData) {
      (adView as? InsightAdCard)?.insightCardStyle = data.pos
      adView.setData(data.config)
    }
  }
}
