/*
 * A home-screen card that inflates the rating layout into itself and hands binding to
 * RatingCardViewHolder; dismissRatingCard saves a preference flag and posts a removal event on the
 * Train bus.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.CardRemoveEvent
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.trion.base.Train

class RatingCard(context: Context, attributeSet: AttributeSet? = null)
  : BaseCard(context, null) {
  override fun createViewHolder(): BaseCardViewHolder = RatingCardViewHolder(this)
  /**
   * Starts false; nothing in this class changes or reads it.
   */
  var reacted = false
  var cardEnabled = true

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_rating, this, true)
  }

  /**
   * Builds a throwaway RATING CardItem with empty data only to take its id for CardRemoveEvent.
   */
  fun dismissRatingCard() {
    val userPref = LocalUserPref(context)
    userPref.putBoolean("user.has_react_to_rating", true)
    Train.getInstance().bus.post(CardRemoveEvent(BaseCard.CardItem.create(CardType.RATING, "").id))
  }

}
