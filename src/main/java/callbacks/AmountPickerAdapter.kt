package callbacks

import android.app.AlertDialog
import android.content.Context
import android.widget.NumberPicker

/**
 * Click on the pumping duration field: runs onClick, then offers 0 to 120 minutes starting at
 * initial and hands the chosen value to onSelected.
 */
class AmountPickerAdapter(
  private val onClick: () -> Unit,
  private val context: Context,
  private val initial: Int,
  private val onSelected: (Int) -> Unit
) : () -> Unit {
  override fun invoke() {
    onClick()
    val picker = NumberPicker(context).apply {
      minValue = 0
      maxValue = 120
      value = initial
    }
    AlertDialog.Builder(context)
      .setView(picker)
      .setPositiveButton(android.R.string.ok) { _, _ -> onSelected(picker.value) }
      .setNegativeButton(android.R.string.cancel, null)
      .show()
  }
}
