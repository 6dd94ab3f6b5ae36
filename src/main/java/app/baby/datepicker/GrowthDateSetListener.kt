/*
 * Passes a picked date to the growth log activity only when it lies between the start and end
 * dates, both ends included.
 */
package app.baby.datepicker

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.weldetra.android.baby.ui.chart.GrowthLogActivity
import com.weldetra.android.trion.data.SimpleDate

class GrowthDateSetListener(
    private val activity: GrowthLogActivity,
    private val startDate: SimpleDate,
    private val endDate: SimpleDate) : DatePickerDialog.OnDateSetListener {

  override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
    // DatePicker months run from 0, so 0 (January) becomes 1.
    val selected = SimpleDate(year, month + 1, dayOfMonth)
    if (selected.date.compareTo(startDate.date) >= 0
        && selected.date.compareTo(endDate.date) <= 0) {
      activity.setSelectedDate(selected)
    }
  }
}
