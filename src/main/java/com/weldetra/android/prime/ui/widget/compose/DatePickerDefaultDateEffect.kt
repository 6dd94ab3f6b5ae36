/*
 * Applies a new default date to the three wheels. It first marks each wheel visible only if its
 * start value already equals the new date. It then writes the year, month and day start values 300
 * ms apart, in that order, because month items depend on the selected year and day items depend on
 * both.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.runtime.MutableState
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun DatePickerDefaultDateEffect(
  defaultDate: SimpleDate,
  yearPickerState: PickerState,
  startYear: MutableState<String>,
  monthPickerState: PickerState,
  startMonth: MutableState<String>,
  dayPickerState: PickerState,
  startDay: MutableState<String>
) {
  Timber.d("default date updated: $defaultDate")
  // A wheel whose start value is about to change is marked not visible, so canUpdate blocks every
  // date callback until that wheel reports visible again.
  yearPickerState.visible.value = startYear.value == defaultDate.year.toString()
  monthPickerState.visible.value = startMonth.value == defaultDate.month.toString()
  dayPickerState.visible.value = startDay.value == defaultDate.dayOfMonth.toString()
  startYear.value = defaultDate.year.toString()
  delay(300)
  startMonth.value = defaultDate.month.toString()
  delay(300)
  startDay.value = defaultDate.dayOfMonth.toString()
}
