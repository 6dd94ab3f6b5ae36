/*
 * Serves as both the date and time listener for the sleep log screen, where id tells which picker
 * it serves. Ids 0 and 1 are the manual-mode begin and end date pickers: each re-checks whether
 * saving is allowed and fills an empty date from the other picker. Other ids are for the
 * timer-mode date and time, and they push a positive combined time to updateStartTime.
 */
package app.baby.listener

import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.trion.data.SimpleDate

class SleepLogPickerListener(val activity: SleepingLogActivity, val id: Int) :
    MaterialTimePicker.OnTimeChangedListener, MaterialDatePicker.OnDateSetListener {

    override fun onDateSet(date: SimpleDate) {
        when (id) {
            0 -> {
                // canSave is computed before the empty begin date is filled, so it reflects the
                // input as it was before the copy.
                activity.status.canSave.set(activity.isInputValid())
                if (activity.binding.manualMode.beginDatePicker.getDate() == null) {
                    val manualMode = activity.binding.manualMode
                    manualMode.beginDatePicker.setDate(manualMode.endDatePicker.getDate())
                }
            }
            1 -> {
                activity.status.canSave.set(activity.isInputValid())
                if (activity.binding.manualMode.endDatePicker.getDate() == null) {
                    val manualMode = activity.binding.manualMode
                    manualMode.endDatePicker.setDate(manualMode.beginDatePicker.getDate())
                }
            }
            else -> {
                // Moves the time to 23:59 of the picked day.
                if (SimpleDate.now().daysUntil(date) == 1) {
                    activity.binding.timerMode.timePicker.setTimeInMills(date.toEpochMillis() + 82800000L + 3540000L)
                }
                val time = activity.binding.timerMode.timePicker.combineWithTime(date)
                // A non-positive combined time is ignored, so the start time is left unchanged.
                if (time > 0L) {
                    activity.updateStartTime(time)
                }
            }
        }
    }

    override fun onTimeChanged(changed: Boolean) {
        when (id) {
            0 -> {
                val timerMode = activity.binding.timerMode
                val time = timerMode.timePicker.combineWithTime(timerMode.datePicker.getDate())
                if (time > 0L) {
                    activity.updateStartTime(time)
                }
            }
            else -> {
                // Ids other than 0 only re-check whether saving is allowed.
                activity.status.canSave.set(activity.isInputValid())
            }
        }
    }
}
