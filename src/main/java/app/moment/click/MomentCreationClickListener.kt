/*
 * Routes a click on the moment-creation screen to one of four actions picked by the action code:
 * open the milestone picker for a result, clear the chosen milestone, open a date picker, or open
 * a time picker. It reads and writes the activity's own fields, and the pickers hand their choices
 * back through the date and time set listeners.
 */
package app.moment.click

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import com.weldetra.android.baby.ui.milestone.MilestoneActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import java.util.Calendar

class MomentCreationClickListener(val activity: MomentCreationActivity, val action: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    with(activity) {
      when (action) {
        0 -> {
          Blaster.logEvent("button_click_moment_create_choose_milestone", null)
          startActivityForResult(MilestoneActivity.newIntent(this, selectedMonth, milestoneId, true, "page_moment_creation"),
              10008)
        }
        1 -> {
          showMilestonePlaceholder()
          milestoneId = 0
          milestoneTitle = null
          milestoneText = null
          updateMenuState()
        }
        2 -> {
          val oldDate = (date ?: SimpleDate.now())
          // DatePicker months run 0 to 11 while monthOfYear runs 1 to 12, so March (3) is passed
          // as 2.
          val dialog = DatePickerDialog(this, MomentCreationDateSetListener(this),
              oldDate.year, oldDate.date.monthOfYear - 1, oldDate.dayOfMonth)
          // Future days cannot be picked.
          dialog.datePicker.maxDate = SimpleDate.now().toEpochMillis()
          dialog.show()
        }
        else -> {
          // With no time chosen yet, the picker opens at the current time.
          val now = momentTime ?: Calendar.getInstance().timeInMillis
          val cal = Calendar.getInstance()
          cal.timeInMillis = now
          val dialog = TimePickerDialog(this, MomentCreationTimeSetListener(this),
              cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false)
          dialog.show()
        }
      }
    }
  }
}
