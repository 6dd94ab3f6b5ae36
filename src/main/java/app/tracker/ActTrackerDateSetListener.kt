/*
 * Applies a date picked for an activity tracker entry. The date is joined with the time from the
 * paired time picker. It is stored as the begin time in mode 0, or as the end time otherwise, and
 * then the duration view is refreshed.
 */
package app.tracker

import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerFragment
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.trion.data.SimpleDate

class ActTrackerDateSetListener(
  private val picker: MaterialTimePicker,
  private val fragment: ActTrackerFragment,
  private val mode: Int
) :  MaterialDatePicker.OnDateSetListener {
  override fun onDateSet(date: SimpleDate?) {
    when(mode) {
      0 -> {
        // Nothing is stored until a time has been set, since the date alone cannot form a full
        // timestamp.
        if (picker.isTimeSet) {
          fragment.beginMillis = picker.combineWithTime(date)
          fragment.updateDurationView()
        }
      }
      else -> {
        if (picker.isTimeSet) {
          fragment.endMillis = picker.combineWithTime(date)
          fragment.updateDurationView()
        }
      }
    }
  }
}
