/*
 * Builds a home card with a title and a switch by inflating home_card_switch into itself at
 * construction; SwitchCardViewHolder fills it from SwitchCardData payloads.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton

import com.weldetra.android.baby.R

class SwitchCard(context: Context, attributeSet: AttributeSet? = null) :
    BaseCard(context, null) {
  override fun createViewHolder(): BaseCardViewHolder = SwitchCardViewHolder(this)

  init {
    val layoutInflater = LayoutInflater.from(context)
    layoutInflater.inflate(R.layout.home_card_switch, this, true)
  }

  /**
   * Payload read by SwitchCardViewHolder; a null switchListener leaves the switch with no listener
   * after bind.
   */
  data class SwitchCardData(
      val title: String?,
      val isChecked: Boolean,
      val switchListener: CompoundButton.OnCheckedChangeListener?
  )
}
