/*
 * Binds list items to a ForecastCard by passing ForecastCardData payloads to setData; any other
 * payload leaves the card unchanged.
 */
package com.weldetra.android.baby.ui.newhome.cards.forecast

import android.content.Context

import com.weldetra.android.baby.ui.newhome.cards.BaseCard

class ForecastCardViewHolder(
    private val card: ForecastCard
) : BaseCard.BaseCardViewHolder(card) {
  override fun bind(cardItem: BaseCard.CardItem, context: Context) {
    val payload = cardItem.payload
    if (payload is ForecastCard.ForecastCardData) {
      card.setData(payload)
    }
  }
}
