/*
 * Opens the edit screen for a feed, sending pump types 5 and 6 to PumpLogActivity and every other
 * type to FeedingLogActivity.
 */
package com.weldetra.android.baby.ui.chart

import android.view.View
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.prime.ui.widget.OnSingleClickListener

class SummaryChartFeedClickListener(
    val chart: SummaryChart,
    val feedData: BabyFeedData
) : OnSingleClickListener() {
    /**
     * Starts the activity through the chart fragment, so the result is delivered to
     * SummaryChart.onActivityResult.
     */
    override fun onSingleClick(v: View?) {
        when (feedData.feedType) {
            6,
            5 ->
                chart.startActivityForResult(
                        PumpLogActivity.createEditIntent(chart.appContext, feedData, "summary_chart"),
                        10702);
            else ->
                chart.startActivityForResult(
                        FeedingLogActivity.editFeedIntent(chart.appContext, feedData),
                        10701);
        }
    }
}
