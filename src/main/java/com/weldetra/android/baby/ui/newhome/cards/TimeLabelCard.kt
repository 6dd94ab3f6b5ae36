/*
 * Card that shows one year: it inflates home_card_time_label at construction, and its nested view
 * holder passes an Int payload to setYear, which writes it as decimal text.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.weldetra.android.baby.R

class TimeLabelCard(context: Context, attributeSet: AttributeSet? = null) : BaseCard(context, null) {
  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_time_label, this, true)
  }

  fun setYear(year: Int) {
    findViewById<TextView>(R.id.yearTextView).text = year.toString()
  }

  class TimeLabelViewHolder(private val card: TimeLabelCard) : BaseCard.BaseCardViewHolder(card) {
    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      val payload = cardItem.payload
      // Any other payload type leaves the previously shown year in place.
      if (payload is Int) {
        card.setYear(payload)
      }
    }
  }
}
