/*
 * Switches the amount field's input mode when the spinner selection changes. Position 0 takes
 * whole numbers capped at 1800. Other positions get a watcher capped at 60, and position 1 also
 * accepts decimals. Existing text is converted to fit the new mode, then the clamping watcher is
 * swapped. currentWatcher remembers the installed watcher so the next selection can remove it.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import com.weldetra.android.baby.databinding.PumpAmountInputDialogBinding
import com.weldetra.android.baby.util.NumberUtil

class UnitSelectorListener(val binding: PumpAmountInputDialogBinding) :
    AdapterView.OnItemSelectedListener {
    var currentWatcher: PumpingTextWatcher? = null
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val newWatcher = when (position) {
            0 -> PumpingTextWatcher(30 * 60)
            else -> PumpingTextWatcher(60)
        }
        val amountInputEditText = binding.amountInput
        val oldWatcher = currentWatcher
        val value = amountInputEditText.text.toString()
        when (position) {
            0 -> {
                amountInputEditText.inputType =
                    InputType.TYPE_CLASS_NUMBER
                // The text is rounded to a whole number and capped, e.g. "2.5" becomes "3" and
                // "2500" becomes "1800".
                if (!TextUtils.isEmpty(value)) {
                    amountInputEditText.setText(
                        Math.round(minOf(30 * 60.toDouble(), NumberUtil.parseDecimal(value).toDouble()))
                            .toString()
                    )
                }
            }
            1 -> {
                amountInputEditText.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                if (!TextUtils.isEmpty(value)) {
                    // Existing text is clamped to 60 and then rounded to two decimals.
                    amountInputEditText.setText(
                        NumberUtil.formatTwoDecimals(minOf(60.0f, NumberUtil.parseDecimal(value)))
                    )
                }
            }
        }
        // The watchers are swapped only after setText, so the new watcher does not run on the
        // converted text.
        amountInputEditText.removeTextChangedListener(oldWatcher)
        amountInputEditText.addTextChangedListener(newWatcher)
        // While the field is attached, a detach listener removes the new watcher when the field
        // leaves the window.
        if (amountInputEditText.isAttachedToWindow) {
            val editText: EditText = amountInputEditText
            amountInputEditText.addOnAttachStateChangeListener(
                TextWatcherDetachListener(
                    amountInputEditText, editText, newWatcher
                )
            )
        } else {
            // While the field is detached, the new watcher is taken off again, yet it is still
            // recorded as currentWatcher.
            amountInputEditText.removeTextChangedListener(newWatcher)
        }
        currentWatcher = newWatcher
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
