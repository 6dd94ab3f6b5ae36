/*
 * Handles the two buttons of an ingredient row, picked by action. Action 0 opens a dialog to enter
 * the amount and unit for the record at position. Any other value asks for confirmation before
 * deleting that row. The amount dialog is built from a fresh binding each time. One listener
 * serves every unit view, the buttons get the record and binding, and the soft keyboard is forced
 * open once the dialog shows.
 */
package app.baby

import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.ads2.ClickDispatcher
import app.baby.listener.DialogClickHandler
import app.baby.listener.DialogClickListener
import app.baby.listener.DialogDismissListener

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ChooseIngreInputAmountDialogBinding
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity

class IngredientActionClickListener(val activity: ChooseIngredientActivity,
                                    val position: Int,
                                    val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Stored on the activity before anything else, so the row being edited is known
                // there while the dialog is open.
                activity.selectedPosition = position
                val record = activity.viewModel.records[position]
                val builder = AlertDialog.Builder(activity)
                val dialogBinding = ChooseIngreInputAmountDialogBinding.inflate(activity.layoutInflater)
                val mOnClickListener: View.OnClickListener = ClickDispatcher(8, activity, dialogBinding)
                with(dialogBinding) {
                    // An amount of zero or less shows an empty field instead of 0.
                    amountInput.setText(if (record.amount > 0) record.amount.toString() else "")
                    for (unit in ChooseIngredientActivity.Unit.values()) {
                        // Inflating with attachToRoot false gives the view the container's layout
                        // params and leaves the one add to addView below.
                        val textView = activity.layoutInflater.inflate(R.layout.choose_ingre_input_amount_unit, unitContainer, false) as TextView
                        textView.setText(unit.label)
                        // Every unit view shares one listener instance, so the unit each view
                        // stands for travels in its tag.
                        textView.tag = unit
                        textView.setOnClickListener(mOnClickListener)
                        unitContainer.addView(textView)
                    }
                    // Called after the loop, so every unit view is already in the container.
                    ChooseIngredientActivity.refreshUnitSelection(dialogBinding, activity)

                    builder.setTitle(record.ingredient.name)
                            .setView(root)
                            .setPositiveButton(R.string.choose_ingre_input_amount_done, DialogClickListener(record, dialogBinding, 1, activity))
                            .setNegativeButton(R.string.choose_ingre_input_amount_clear, DialogClickHandler(6, record, activity))

                    // The window flags below act on the window that show has just created, so they
                    // must come after this call.
                    val dialog = builder.show()
                    amountInput.requestFocus()
                    // let the soft keyboard show up for the amount input
                    dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
            else ->
                AlertDialog.Builder(activity)
                        .setMessage(R.string.choose_ingre_delete_confirm_message)
                        .setPositiveButton(R.string.choose_ingre_delete_confirm_pos, IngredientDeleteListener(activity, position, 0))
                        .setNegativeButton(R.string.choose_ingre_delete_confirm_nag, DialogDismissListener(9))
                        .show()
        }
    }
}
