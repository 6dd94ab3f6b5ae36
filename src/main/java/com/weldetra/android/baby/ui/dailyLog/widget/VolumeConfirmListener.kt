package com.weldetra.android.baby.ui.dailyLog.widget

import android.content.Context
import android.content.DialogInterface
import com.weldetra.android.baby.data.Unit
import com.weldetra.android.baby.databinding.PumpAmountInputDialogBinding
import com.weldetra.android.baby.pref.LocalPrefs

/**
 * OK on the amount dialog: hands the typed amount and the chosen volume unit value (0 ml, 1 oz)
 * to the callback. An empty amount is ignored.
 */
class VolumeConfirmListener(
  private val onConfirm: (String, Int) -> kotlin.Unit,
  private val binding: PumpAmountInputDialogBinding,
  private val context: Context,
  private val unit: Unit,
  private val prefs: LocalPrefs
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    val amount = binding.amountInput.text.toString()
    if (amount.isNotEmpty()) {
      onConfirm(amount, Unit.volumeUnits[binding.unitSpinner.selectedItemPosition].value)
    }
  }
}
