/*
 * Sets the section title from the item's data when that data is a String; any other data leaves
 * the previous text in place.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.widget.TextView
import com.weldetra.android.baby.R

internal class SectionCardViewHolder(val card: SectionCard) : BaseCard.BaseCardViewHolder(card) {
  override fun bind(cardItem: BaseCard.CardItem, context: Context) {
    if (cardItem.data is String) {
      card.findViewById<TextView>(R.id.section).text = cardItem.data as String
    }
  }
}
