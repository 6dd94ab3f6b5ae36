/*
 * Moves the day spinner one step back (kind 0) or forward (any other kind) from the view model's
 * selected index, and stays within the fragment's day list.
 */
package app.ui.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisFragment

class DaySelectorClickListener(val fragment: DailyAnalysisFragment, val daySelector: AppCompatSpinner, val kind: Int) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        // A null selection counts as index 0, so stepping back does nothing.
        val dayIndex = fragment.viewModel.selectedIndex.value ?: 0

        if (dayIndex > 0) {
          daySelector.setSelection(dayIndex - 1)
        }
      }
      else -> {
        val dayIndex = fragment.viewModel.selectedIndex.value ?: 0

        // Stops at the last day: with five days, index 4 is not moved forward.
        if (dayIndex < fragment.dayList.size - 1) {
          daySelector.setSelection(dayIndex + 1)
        }
      }
    }

  }
}
