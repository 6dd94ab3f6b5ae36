package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import com.weldetra.android.baby.logic.GrowthLogHelper
import com.weldetra.android.baby.logic.LocalClient

class EnterGrowthCard constructor(context: Context) : BaseCard(context, null)  {
  /**
   * Both fields must be assigned before use. Reading either earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var localClient: LocalClient
  lateinit var helper: GrowthLogHelper

  /** The holder of this card; the growth card carries no data to bind (its data is ""). */
  override fun createViewHolder(): BaseCardViewHolder = object : BaseCardViewHolder(this) {
    override fun bind(cardItem: CardItem, context: Context) = Unit
  }
}
