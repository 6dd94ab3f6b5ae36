/*
 * Inflates the footer layout into the card and gives it full-width, wrap-content margin layout
 * params; its view holder binds nothing, so the footer never changes with data.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.weldetra.android.baby.R

class FooterCard(context: Context, attrs: AttributeSet? = null) : BaseCard(context, null) {
  override fun createViewHolder(): BaseCardViewHolder = FooterCardViewHolder(this)

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_footer, this, true)
    layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
  }
}
