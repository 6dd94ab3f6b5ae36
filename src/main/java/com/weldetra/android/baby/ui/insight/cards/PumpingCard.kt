/*
 * Defines the pumping card as a free health-tip card. It inflates one layout and gives
 * BaseFreeCard that layout's tip binding, its empty-state binding and the PUMPING type.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater

import com.weldetra.android.baby.databinding.CardHealthTipBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipEmptyCardBinding
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class PumpingCard(context: Context) : BaseFreeCard(context, null, 0) {

  val binding =
    CardHealthTipBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Both sub-bindings come from the single layout inflated above, so no extra inflation happens
   * per card.
   */
  override fun getHealthTipBinding(): CompactFreeHealthTipCardBinding = binding.healthTipCardBinding
  override fun getHealthTipEmptyBinding(): CompactFreeHealthTipEmptyCardBinding = binding.healthTipEmptyCardBinding

  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.PUMPING
}
