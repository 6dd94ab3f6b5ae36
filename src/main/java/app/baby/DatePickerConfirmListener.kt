/*
 * Confirms the solid-feed date and time dialog. It copies the chosen date and time into the
 * fragment's start pickers and reloads the fragment. Nothing is applied unless both a date is
 * picked and a time is set, so a half-filled dialog leaves the start values untouched.
 */
package app.baby

import android.content.DialogInterface
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker

// OnClickListener for date picker confirmation
class DatePickerConfirmListener(
    private val fragment: SolidFeedFragment,
    private val dialogDatePicker: MaterialDatePicker,
    private val dialogTimePicker: MaterialTimePicker,
    private val startDatePicker: MaterialDatePicker,
    private val startTimePicker: MaterialTimePicker
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        if (dialogDatePicker.date != null) {
            if (dialogTimePicker.isTimeSet) {
                // Date and time are both copied before the reload, so the fragment rebuilds from
                // the new start values rather than a mix of old and new.
                startDatePicker.setDate(dialogDatePicker.date)
                startTimePicker.copyStateFrom(dialogTimePicker)
                fragment.reload()
            }
        }
    }
}
