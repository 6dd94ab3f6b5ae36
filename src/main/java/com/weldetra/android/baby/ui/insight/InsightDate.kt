/*
 * Shows a day header: the today string when the date equals SimpleDate.now(), otherwise the date
 * as weekday, short month and two-digit day, plus a count label.
 */
package com.weldetra.android.baby.ui.insight

import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.InsightDateBinding
import com.weldetra.android.trion.data.SimpleDate

class InsightDate(val binding: InsightDateBinding)
  : InsightView(binding.root) {

  override fun bind(data: InsightItem) {
    if (data !is InsightDateData) return

    // set date
    binding.monthText.text =
        if (data.date == SimpleDate.now()) {
          binding.root.context.getString(R.string.today)
        } else {
          data.date.format("EEE, MMM dd")
        }

    // set count
    val count = data.count
    binding.dayText.run {
      // Only zero hides the count; any other value, negative included, is shown.
      if (count == 0) {
        visibility = View.GONE
      } else {
        visibility = View.VISIBLE
        text = count.toString()
      }
    }
  }
}
