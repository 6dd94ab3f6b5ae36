/*
 * Draws a date field and a time field side by side for a manual pumping entry. Each field's label
 * comes from the shared PumpingManualData, and each gets its own PickerClickAdapter that carries
 * the click callback and the selection callback. The date adapter delivers a SimpleDate and the
 * time adapter a Long. The label is computed when invoke runs, so it reflects the data held at
 * that moment.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.PickerClickAdapter
import com.weldetra.android.trion.data.SimpleDate
import java.text.SimpleDateFormat
import java.util.GregorianCalendar

internal class PumpingManualDateTimeContent(
    private val pumpingData: PumpingManualData,
    private val onChooseDateClick: () -> Unit,
    private val context: Context,
    private val onDateSelected: (SimpleDate) -> Unit,
    private val onChooseTimeClick: () -> Unit,
    private val onTimeSelected: (Long) -> Unit,
) {

    @Composable
    operator fun invoke() {
        Row {
            // Shows "Choose" when SimpleDate.format returns null for the begin date.
            ChooseField(
                pumpingData.beginDate.format("MMM dd, YYYY") ?: "Choose",
                PickerClickAdapter(
                    onChooseDateClick,
                    pumpingData,
                    context,
                    onDateSelected
                ),
            )
            // The 4dp gap separates the date field from the time field.
            Spacer(modifier = Modifier.width(4.dp))
            // beginTime is treated as a millisecond offset added to today's epoch millis, so the
            // clock label is always shown against today's date. Only a sum above zero gets
            // formatted.
            val l = SimpleDate.today().toEpochMillis() + pumpingData.beginTime
            ChooseField(
                if (l > 0) {
                    val calendar = GregorianCalendar()
                    calendar.timeInMillis = l
                    // The pattern gives a 12-hour clock with an AM/PM marker in the default
                    // locale. Assigning the GregorianCalendar makes the formatter use that
                    // calendar's default time zone.
                    val sdf = SimpleDateFormat("hh:mm a")
                    sdf.calendar = calendar
                    sdf.format(calendar.time)
                } else "Choose",
                PickerClickAdapter(
                    onChooseTimeClick,
                    context,
                    pumpingData,
                    onTimeSelected
                )
            )
        }
    }
}
