/*
 * Binds nothing, so the footer keeps its inflated layout unchanged.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context

class FooterCardViewHolder(card: FooterCard) : BaseCard.BaseCardViewHolder(card) {
  override fun bind(cardItem: BaseCard.CardItem, context: Context) {

  }
}
