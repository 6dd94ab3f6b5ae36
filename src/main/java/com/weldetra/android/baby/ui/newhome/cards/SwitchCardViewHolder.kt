package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.weldetra.android.baby.R

class SwitchCardViewHolder(private val card: SwitchCard) : BaseCard.BaseCardViewHolder(card) {
  override fun bind(cardItem: BaseCard.CardItem, context: Context) {
    val payload = cardItem.payload
    // Any other payload type keeps the previous title, check state and listener in place.
    if (payload is SwitchCard.SwitchCardData) {
      card.findViewById<TextView>(R.id.title).text = payload.title
      // The previous listener is dropped before the check state is set, so a reused card does not
      // report this item's state to the item it showed before.
      card.findViewById<SwitchCompat>(R.id.switchBtn).setOnCheckedChangeListener(null)
      card.findViewById<SwitchCompat>(R.id.switchBtn).isChecked = payload.isChecked
      card.findViewById<SwitchCompat>(R.id.switchBtn).setOnCheckedChangeListener(payload.switchListener)
    }
  }
}
