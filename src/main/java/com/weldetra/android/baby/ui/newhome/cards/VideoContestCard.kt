/*
 * Card that wraps a VideoContestView added at construction; its holder feeds contest data into
 * that view, attaches an add listener tied to this card, and makes the card visible.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.isVisible

import com.weldetra.android.video.VideoContestView

class VideoContestCard(context: Context, attributeSet: AttributeSet? = null) :
    BaseCard(context, attributeSet) {

  lateinit var contestView: VideoContestView

  init {
    contestView = VideoContestView(context)
    addView(contestView)
  }

  data class VideoContestCardData(val contests: Any?)

  class VideoContestHolder(private val card: VideoContestCard) :
      BaseCard.BaseCardViewHolder(card) {
    override fun bind(cardItem: BaseCard.CardItem, context: Context) {
      val payload = cardItem.payload

      if (payload is VideoContestCardData) {
        // contests must hold a ContestResult at bind time; the cast throws for null or for any
        // other type.
        card.contestView.setVideoContests(payload.contests as com.weldetra.android.video.rest.ContestResult)
        card.contestView.setListener(VideoContestAddListener(card))
        card.isVisible = true
      }
    }
  }
}
