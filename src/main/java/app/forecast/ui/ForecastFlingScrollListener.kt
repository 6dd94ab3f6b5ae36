/*
 * Links the forecast scroll view to the page's tab bar and premium price button. A fling turns the
 * button's loading state on, and each scroll change re-selects the feed or sleep tab from the
 * scroll position.
 */
package app.forecast.ui

import androidx.core.widget.NestedScrollView
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.widget.CustomScrollView
import com.weldetra.android.swerve.util.PixelUtils

/**
 * Updates the premium price button on fling and keeps the selected tab in line with the scroll position.
 */
class ForecastFlingScrollListener(val activity: ForecastActivity) :
    CustomScrollView.OnFlingListener, NestedScrollView.OnScrollChangeListener {

    override fun onFling() {
        activity.premiumPriceButtonViewModel.setLoading(true)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The tab listener is detached while selecting, so this programmatic selection never
        // reaches it, and it is reattached afterwards.
        activity.binding.tabLayout.removeOnTabSelectedListener(activity.tabListener)
        // The sleep tab is chosen once the scroll is within 16 dp of the sleep summary top. For
        // example, a top of 1200 px at 2x density gives a threshold of 1168 px.
        if (scrollY >= activity.sleepSummaryView.top - PixelUtils.dip2PixelF(activity.resources, 16).toInt()) {
            activity.binding.tabLayout.selectTab(activity.binding.tabLayout.getTabAt(1))
        } else {
            activity.binding.tabLayout.selectTab(activity.binding.tabLayout.getTabAt(0))
        }
        activity.binding.tabLayout.addOnTabSelectedListener(activity.tabListener)
    }
}
