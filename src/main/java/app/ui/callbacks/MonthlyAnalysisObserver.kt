/*
 * Applies LiveData values to the monthly analysis screen, with the behaviour chosen by the kind
 * passed at construction. With kind 0, the value is the current month index, and it sets the
 * enabled state and alpha of the previous and next buttons. Any other kind reads the value as a
 * MonthlyAnalysisViewModel.Result and passes its five data sets to the summary and chart views.
 * All views are reached through the fragment's binding, which must be non-null whenever a value
 * arrives.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyAnalysisViewModel

/**
 * Kind is fixed for each instance, so one observer serves one LiveData; a value of the wrong type
 * for that kind fails its cast with ClassCastException.
 */
class MonthlyAnalysisObserver(private val fragment: MonthlyAnalysisFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // Dims and disables the navigation button that would leave the range of months
                val it = (t as Int?)
                with(fragment.binding!!) {
                    // A null index leaves both buttons exactly as they were.
                    it?.let {
                        when (it) {
                            0 -> {
                                prevButton.apply {
                                    this.isEnabled = false
                                    this.alpha = 0.4f
                                }
                                nextButton.apply {
                                    this.isEnabled = true
                                    this.alpha = 1f
                                }
                            }
                            // This bound is read from the fragment's monthRanges each time a value
                            // arrives; for example, with 12 ranges, index 11 disables next and
                            // enables previous.
                            fragment.monthRanges.size - 1 -> {
                                nextButton.apply {
                                    this.isEnabled = false
                                    this.alpha = 0.4f
                                }
                                prevButton.apply {
                                    this.isEnabled = true
                                    this.alpha = 1f
                                }
                            }
                            else -> {
                                // Any index strictly between the first and last month re-enables
                                // both buttons at full opacity.
                                nextButton.apply {
                                    this.isEnabled = true
                                    this.alpha = 1f
                                }
                                prevButton.apply {
                                    this.isEnabled = true
                                    this.alpha = 1f
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // No null check here, unlike kind 0, so a null value throws on this cast.
                val it = t as MonthlyAnalysisViewModel.Result
                with(fragment.binding!!) {
                    summary.setData(it.summaryData)
                    monthlyChartExtra.setData(it.tummyData)
                    bathChart.setData(it.bathData)
                    monthlyChart.setData(it.indoorData)
                    monthlyChartCompare.setData(it.outdoorData)
                }
            }
        }
    }
}
