/*
 * Supplies the medication health-tip card by inflating CardHealthTipBinding. It returns that
 * binding's full tip and empty tip bindings to BaseFreeCard, and reports MEDICATION as its
 * comparative type.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.baby.databinding.CardHealthTipBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipEmptyCardBinding
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class MedicationCard(context: Context) : BaseFreeCard(context) {

  /**
   * The two-argument inflate adds the layout's views directly under this card.
   */
  val binding = CardHealthTipBinding.inflate(LayoutInflater.from(context), this)

  override fun getHealthTipEmptyBinding(): CompactFreeHealthTipEmptyCardBinding = binding.healthTipEmptyCardBinding

  override fun getHealthTipBinding(): CompactFreeHealthTipCardBinding = binding.healthTipCardBinding

  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.MEDICATION
}
