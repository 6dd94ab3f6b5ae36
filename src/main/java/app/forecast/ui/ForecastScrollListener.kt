/*
 * Sets the premium price button's loading state from the scroll direction. This is done for the
 * forecast page when [kind] is 0 and for the analysis tab fragment otherwise. [activity] is cast
 * to the matching type, so a mismatched pair throws ClassCastException.
 */
package app.forecast.ui

import android.view.View
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabFragment
import timber.log.Timber

/**
 * A scroll listener that updates the premium price button by the scroll direction.
 */
class ForecastScrollListener(val activity: Any, val kind: Int) :
    View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (kind) {
            0 -> {
                val pageActivity = activity as ForecastActivity
                // The value is true only while scrolling up, that is, when the new offset is
                // smaller than the old one.
                pageActivity.premiumPriceButtonViewModel.setLoading(oldScrollY > scrollY)
            }
            else -> {
                val pageActivity = activity as AnalysisTabFragment
                Timber.i("scrolling scroll y $scrollY, old scroll y $oldScrollY")
                pageActivity.premiumPriceButtonViewModel.setLoading(!pageActivity.isPremium && oldScrollY > scrollY)
            }
        }
    }
}
