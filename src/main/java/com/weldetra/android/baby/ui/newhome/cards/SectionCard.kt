/*
 * A card that only inflates the section header layout into itself and returns
 * SectionCardViewHolder to fill in its text.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.weldetra.android.baby.R

class SectionCard(context: Context, attributeSet: AttributeSet? = null)
  : BaseCard(context, null) {
  override fun createViewHolder(): BaseCardViewHolder = SectionCardViewHolder(this)

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_section, this, true)
  }
}
