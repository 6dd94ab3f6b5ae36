/*
 * Offers the ways to start a moment: a hint that names the baby, plus camera, photo and text
 * buttons, each wired in setData to its own click listener that receives this card.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.weldetra.android.baby.R
import common.app.ui.home.cards.click.listeners.MomentCameraClickListener
import common.app.ui.home.cards.click.listeners.MomentHintClickListener
import common.app.ui.home.cards.click.listeners.MomentPhotoClickListener
import common.app.ui.home.cards.click.listeners.MomentTextClickListener
import kotlinx.android.synthetic.main.home_card_create_moment.view.*

class CreateMomentsCard(context: Context, attrs: AttributeSet? = null)
  : BaseCard(context) {

  data class CreateMomentCardData(val babyName: String)

  init {
    /**
     * CardType builds this card without a parent, so it sets its own full-width, wrap-height
     * params before inflating its layout into itself.
     */
    layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)

    LayoutInflater.from(context).inflate(R.layout.home_card_create_moment, this, true)
  }

  fun setData(data: CreateMomentCardData) {
    with(data) {
      momentHint.text = resources.getString(R.string.moments_hint, babyName)
      // Every bind creates new listeners, which replace those set by the previous bind.
      momentHint.setOnClickListener(MomentHintClickListener(this@CreateMomentsCard))
      momentCamera.setOnClickListener(MomentCameraClickListener(this@CreateMomentsCard))
      momentPhoto.setOnClickListener(MomentPhotoClickListener(this@CreateMomentsCard))
      momentText.setOnClickListener(MomentTextClickListener(this@CreateMomentsCard))
    }
  }
}
