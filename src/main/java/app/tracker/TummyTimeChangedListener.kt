/*
 * Reacts to time-picker changes for tracker entries by joining the new time with the paired date
 * picker's date. Mode 0 stores the result as the begin time and mode 1 as the end time, each
 * followed by a duration refresh. The secondary constructor fixes mode 2, which moves the tummy
 * fragment's chronometer base instead.
 */
package app.tracker

import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerFragment
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.TummyActTrackerFragment
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker

class TummyTimeChangedListener(
  private val datePicker: MaterialDatePicker,
  private val fragment: ActTrackerFragment,
  private val timePicker: MaterialTimePicker,
  private val mode: Int
) : MaterialTimePicker.OnTimeChangedListener{
  /**
   * Passes the tummy fragment in as the general fragment, which is what lets the mode 2 branch
   * cast it back.
   */
  constructor(
    fragment: TummyActTrackerFragment,
    timePicker: MaterialTimePicker,
    datePicker: MaterialDatePicker
  ) : this(datePicker, fragment, timePicker, 2)

  override fun onTimeChanged(changed: Boolean) {
    when(mode) {
      0 -> {

        // The begin and end times are left unchanged while no date is picked.
        if (datePicker.date != null) {
          fragment.beginMillis = timePicker.combineWithTime(datePicker.date)
          fragment.updateDurationView()
        }
      }
      1 -> {

        if (datePicker.date != null) {
          fragment.endMillis = timePicker.combineWithTime(datePicker.date)
          fragment.updateDurationView()
        }
      }
      else -> {

        (fragment as TummyActTrackerFragment).shiftChronometerBase(
          timePicker.combineWithTime(
            datePicker.date
          )
        )
      }
    }
  }

}
