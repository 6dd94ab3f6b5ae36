package callbacks

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import com.weldetra.android.baby.ui.dailyLog.widget.PumpingManualData
import com.weldetra.android.trion.data.SimpleDate

/**
 * Click on the pumping begin date or time field: runs onClick, then opens a date picker on the
 * form's begin date (handing back a SimpleDate) or a time picker on its begin time (handing back
 * the time of day in milliseconds).
 */
class PickerClickAdapter private constructor(
  private val onClick: () -> Unit,
  private val context: Context,
  private val data: PumpingManualData,
  private val onDate: ((SimpleDate) -> Unit)?,
  private val onTime: ((Long) -> Unit)?
) : () -> Unit {

  constructor(onClick: () -> Unit, data: PumpingManualData, context: Context, onDateSelected: (SimpleDate) -> Unit) :
    this(onClick, context, data, onDateSelected, null)

  constructor(onClick: () -> Unit, context: Context, data: PumpingManualData, onTimeSelected: (Long) -> Unit) :
    this(onClick, context, data, null, onTimeSelected)

  override fun invoke() {
    onClick()
    onDate?.let { onDate ->
      val date = data.beginDate
      DatePickerDialog(context, { _, y, m, d -> onDate(SimpleDate(y, m + 1, d)) }, date.year, date.month - 1, date.dayOfMonth).show()
    }
    onTime?.let { onTime ->
      val minutes = (data.beginTime / 60000L).toInt()
      TimePickerDialog(context, { _, h, min -> onTime((h * 60L + min) * 60000L) }, minutes / 60, minutes % 60, false).show()
    }
  }
}
