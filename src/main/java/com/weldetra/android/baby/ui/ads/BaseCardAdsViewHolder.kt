/*
 * Binds ad cards: when a card's data is a BaseCardAdsData, its ad request config goes to the ad
 * view; any other data is ignored.
 */
package com.weldetra.android.baby.ui.ads

import android.content.Context

import com.weldetra.android.baby.ui.newhome.cards.BaseCard

class BaseCardAdsViewHolder(val adView: BaseAdView) :
    BaseCard.BaseCardViewHolder(adView) {
  override fun bind(cardItem: BaseCard.CardItem, context: Context) {
    cardItem.data?.run {
      if (this is BaseCardAdsData) {
        adView.setData(this.adRequestConfig)
      }
    }
  }
}
