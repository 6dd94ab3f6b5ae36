/*
 * Steps the week spinner one position back for kind 0, or forward for any other kind, using the
 * view model's current index. Only the spinner selection is changed.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Spinner
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisFragment

class WeekSelectorClickListener(private val fragment: WeeklyAnalysisFragment, private val weekSelector: Spinner, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.viewModel.currentIndexLiveData.value?.also {
                    // Index 0 or a null index leaves the selection unchanged.
                    if (it > 0) {
                        weekSelector.setSelection(it - 1)
                    }
                }
            }
            else -> {
                // A missing index counts as the first week
                (fragment.viewModel.currentIndexLiveData.value ?: 0).also {
                    // For example, with 4 week ranges, index 3 stays where it is.
                    if (it < fragment.weekRanges.size - 1) {
                        weekSelector.setSelection(it + 1)
                    }
                }
            }
        }
    }
}
