/*
 * Binds a rating card by giving its yes and no buttons new listeners that hold the card; cardItem
 * and context are ignored.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.widget.TextView
import com.weldetra.android.baby.R

internal class RatingCardViewHolder(val card: RatingCard) : BaseCard.BaseCardViewHolder(card) {
  override fun bind(cardItem: BaseCard.CardItem, context: Context) {
    card.findViewById<TextView>(R.id.action_yes)
        .setOnClickListener(RatingYesListener(card))

    card.findViewById<TextView>(R.id.action_no)
        .setOnClickListener(RatingNoListener(card))
  }
}
