/*
 * Applies a time picked in the dialog to the moment's date, or to today when no date is set, with
 * seconds and milliseconds zeroed. A result later than now shows a toast and changes nothing;
 * otherwise it is stored as momentTime and shown.
 */
package app.moment.click

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.trion.data.SimpleDate
import java.util.Calendar

class MomentCreationTimeSetListener(val activity: MomentCreationActivity) : TimePickerDialog.OnTimeSetListener {
  override fun onTimeSet(view: TimePicker, hours: Int, minute: Int) {
    with(activity) {
      val calendar = (date ?: SimpleDate.now()).toGregorianCalendar()
      calendar.set(Calendar.HOUR_OF_DAY, hours)
      calendar.set(Calendar.MINUTE, minute)
      calendar.set(Calendar.SECOND, 0)
      calendar.set(Calendar.MILLISECOND, 0)
      // Picking 23:00 at 22:00 on today's date gives a positive difference, so it is rejected.
      val millisecondsDiff = calendar.timeInMillis - System.currentTimeMillis()
      if (millisecondsDiff > 0) {
        Toast.makeText(this@MomentCreationTimeSetListener.activity, R.string.log_time_invalid,
            Toast.LENGTH_SHORT).show()
      } else {
        momentTime = calendar.timeInMillis
        binding.emptyStateText.text = timeFormat.format(calendar.time)
      }
    }
  }
}
