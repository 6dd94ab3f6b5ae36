package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater

import com.weldetra.android.baby.databinding.CardHealthTipBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipEmptyCardBinding
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

/**
 * Both health tip views, filled and empty, come from one inflated layout.
 */
class PumpingCard(context: Context) : BaseFreeCard(context, null, 0) {

  /**
   * The two-argument ViewBinding inflate always attaches the layout to this card.
   */
  val binding =
    CardHealthTipBinding.inflate(LayoutInflater.from(context), this)

  override val healthTipBinding: CompactFreeHealthTipCardBinding
    get() = binding.healthTipCard
  override val healthTipEmptyBinding: CompactFreeHealthTipEmptyCardBinding
    get() = binding.healthTipEmptyCard

  override val comparativeType: ComparativeDataType
    get() = ComparativeDataType.PUMPING
}
