/*
 * Marks the baby-born dialog's date picker as in error when the picker reports a null date, and
 * clears the error otherwise.
 */
package app.profile.listeners

import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.trion.data.SimpleDate

class BabyBornDateListener(private val dialogFragment: BabyBornDialogFragment) : MaterialDatePicker.OnDateSetListener {
    override fun onDateSet(date: SimpleDate?) {
        dialogFragment.binding!!.datePicker.setErrorEnabled(date == null)
    }
}
