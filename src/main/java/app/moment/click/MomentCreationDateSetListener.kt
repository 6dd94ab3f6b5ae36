/*
 * Applies a date picked in the dialog. Days after today are dropped; otherwise the date is stored,
 * shown as the title, and momentTime is moved onto that day, keeping its hour and minute.
 */
package app.moment.click

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.trion.data.SimpleDate
import java.util.Calendar

class MomentCreationDateSetListener(val activity: MomentCreationActivity) : DatePickerDialog.OnDateSetListener {
  override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
    with(activity) {
      // Adds one to turn the picker's 0-based month into 1 to 12.
      val newDate = SimpleDate(year, month + 1, day)
      val now = SimpleDate.now()
      if (!newDate.date.isAfter(now.date)) {
        date = newDate
        binding.titleText.text = newDate.toString()
        //set time of moment
        val momentTime = momentTime ?: System.currentTimeMillis()
        val cal = Calendar.getInstance()
        cal.timeInMillis = momentTime
        // A momentTime at 14:30 and a new date of the 5th give the 5th at 14:30:00.000.
        val dateSelection = (date ?: SimpleDate.now()).toGregorianCalendar()
        dateSelection.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY))
        dateSelection.set(Calendar.MINUTE, cal.get(Calendar.MINUTE))
        dateSelection.set(Calendar.SECOND, 0)
        dateSelection.set(Calendar.MILLISECOND, 0)
        this.momentTime = dateSelection.timeInMillis
      }
    }
  }
}
