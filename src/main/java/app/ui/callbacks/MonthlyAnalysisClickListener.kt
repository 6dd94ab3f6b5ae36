/*
 * Handles clicks for the monthly analysis screen, choosing behaviour by the action code. Code 0
 * opens premium navigation and logs an event, code 1 moves the range spinner back one entry, and
 * any other code moves it forward one entry, staying within monthRanges.
 */
package app.ui.callbacks

import android.view.View

import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyAnalysisFragment
import com.weldetra.log.Blaster

class MonthlyAnalysisClickListener(val fragment: MonthlyAnalysisFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Nothing happens if the fragment has no activity.
                fragment.activity?.let {
                    PremiumManager.openPremiumNavigation(it, "activity", "activity analysis monthly")
                    Blaster.logEvent("button_click_activity_page_unlock", null)
                }
            }

            1 -> {
                // A null selection counts as index 0, so stepping back does nothing.
                val index = fragment.viewModel.selectedIndex.value ?: 0
                if (index > 0) {
                    fragment.binding!!.rangeSpinner.setSelection(index - 1)
                }
            }

            else -> {
                val index = fragment.viewModel.selectedIndex.value ?: 0
                // With 3 ranges, index 2 is the last entry and stays where it is.
                if (index < fragment.monthRanges.size - 1) {
                    fragment.binding!!.rangeSpinner.setSelection(index + 1)
                }
            }
        }
    }

}
