/*
 * Copies the chart's selection into excludedTeethIds, presets selectedDateLabel and refreshes the
 * chart order and date picker. Teeth without an entry in dateLabelsById add no date, so a logged
 * tooth plus an unlogged one still presets the logged date, while two different dates or an empty
 * selection give null.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import com.weldetra.android.baby.databinding.ActivityTeethingLogPremiumBinding
import com.weldetra.android.trion.data.SimpleDate

class ToothSelectionListener(
  private val activity: TeethingLogActivity,
  private val binding: ActivityTeethingLogPremiumBinding
) : TeethPicker.OnSelectionChangedListener {

  override fun onSelectionChanged(selectedTeethIds: List<Int>) {
    val viewModel = activity.viewModel
    viewModel.excludedTeethIds = selectedTeethIds
    // A date is preset only when all selected teeth share the same logged date.
    val newDateLabel =
      if (selectedTeethIds.isNotEmpty()) {
        viewModel.dateLabelsById.filterKeys { it in selectedTeethIds }.values.distinct()
          .let { if (it.size == 1) it[0] else null }
      } else null
    viewModel.selectedDateLabel = newDateLabel
    binding.teethPicker.setToothOrders(activity.viewModel.buildTeethIndexMap())
    binding.datePicker.setDate(activity.viewModel.selectedDateLabel?.let { SimpleDate.parse(it) })
  }

}
