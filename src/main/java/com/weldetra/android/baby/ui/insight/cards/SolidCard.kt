/*
 * Builds a free insight card for solids that reports SOLID as its type and inflates one health-tip
 * layout. The base class gets both the filled and the empty health-tip bindings from this layout
 * through the two overrides.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.baby.databinding.CardHealthTipBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipEmptyCardBinding
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class SolidCard(context: Context) : BaseFreeCard(context, null, 0) {
  override fun getComparativeType(): ComparativeDataType {
    return ComparativeDataType.SOLID
  }

  /**
   * The layout is inflated into this card, and both sub-bindings returned below come from this
   * single inflation.
   */
  private val binding = CardHealthTipBinding.inflate(LayoutInflater.from(context), this)

  override fun getHealthTipBinding(): CompactFreeHealthTipCardBinding {
    return binding.healthTipCardBinding
  }

  override fun getHealthTipEmptyBinding(): CompactFreeHealthTipEmptyCardBinding {
    return binding.healthTipEmptyCardBinding
  }
}
