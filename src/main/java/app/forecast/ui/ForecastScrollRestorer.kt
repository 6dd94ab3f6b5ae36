/*
 * Reads card tops when it runs, so the scroll target depends on layout having already placed those
 * views. Both kinds finish by setting the premium price button's loading state on.
 */
package app.forecast.ui

import com.weldetra.android.baby.ui.forecast.ForecastActivity

/**
 * Scrolls the page with a top gap of [offset] pixels: to the sleep summary for kind 0, else to the card
 * chosen by the intent extras "key.tab" and "key.pos".
 */
class ForecastScrollRestorer(
    val activity: ForecastActivity,
    val offset: Int,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                activity.scrollView.scrollTo(0, activity.sleepSummaryView.top - offset)
                activity.premiumPriceButtonViewModel.setLoading(true)
            }
            else -> {
                val intent = activity.intent
                var anchorTop: Int
                // A key.tab of 1 selects the sleep tab and anchors on the sleep summary. Any other
                // value, including a missing extra, picks the feed tab and feed summary.
                if (intent.getIntExtra("key.tab", 0) == 1) {
                    activity.binding.tabLayout.selectTab(activity.binding.tabLayout.getTabAt(1))
                    anchorTop = activity.sleepSummaryView.top
                } else {
                    activity.binding.tabLayout.selectTab(activity.binding.tabLayout.getTabAt(0))
                    anchorTop = activity.binding.feedSummaryCard.root.top
                }
                val pos = intent.getIntExtra(
                    "key.pos",
                    -1
                )
                // A positive key.pos replaces the tab anchor with a specific card. A missing extra
                // (-1) or zero keeps the tab anchor.
                anchorTop = if (pos > 0) {
                    when (pos) {
                        10 -> {
                            activity.binding.feedSummaryCard.root.top
                        }
                        11 -> {
                            activity.binding.feedWeeklyCard.root.top
                        }
                        12 -> {
                            activity.binding.feedMonthlyCard.root.top
                        }
                        20 -> {
                            activity.sleepSummaryView.top
                        }
                        21 -> {
                            activity.binding.sleepWeeklyCard.root.top
                        }
                        22 -> {
                            activity.binding.sleepMonthlyCard.root.top
                        }
                        else -> {
                            // An unknown positive pos sets the anchor to offset itself, so the
                            // scroll lands at 0, the top of the page.
                            offset
                        }
                    }
                } else {
                    anchorTop
                }
                // For example, pos 11 with the weekly feed card at 900 px and an offset of 48
                // scrolls to 852.
                activity.scrollView.scrollTo(0, anchorTop - offset)
                activity.premiumPriceButtonViewModel.setLoading(true)
            }
        }
    }
}
