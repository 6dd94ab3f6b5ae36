/*
 * Routes LiveData values to one of three screens, chosen by kind: 0 for weekly analysis, 1 for the
 * forecast timeline, and any other value for insights. The fragment and the extra argument are
 * cast to the types that kind expects, so a mismatched pairing throws ClassCastException when the
 * first value arrives. Each branch switches between an empty-state layout and the populated views,
 * then refills a chart or an adapter. The insights branch may also ask the view model for another
 * load.
 */
package app.ui.callbacks

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ClickDispatcher
import app.forecast.ui.ForecastActionClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisViewModel
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment
import com.weldetra.android.baby.ui.insight.InsightCardData
import com.weldetra.android.baby.ui.insight.InsightFragment
import com.weldetra.android.baby.ui.insight.InsightItem
import timber.log.Timber

/**
 * Extra is a BabyPref for kind 0 and the RecyclerView that shows the list for the other kinds.
 */
class ScreenDataObserver(private val fragment: Fragment, private val extra: Any?, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                with(fragment as WeeklyAnalysisFragment) {
                    with(fragment.binding!!) {
                        val pref: BabyPref = extra as BabyPref
                        val result = t as WeeklyAnalysisViewModel.Result
                        summary.setData(result.summaryData)
                        weeklyChartExtra.setData(result.tummyData)
                        bathChart.setData(result.bathData)
                        weeklyChart.setData(result.indoorData)
                        weeklyChartCompare.setData(result.outdoorData)

                        with(binding!!) {
                            val weeklyChart = histogram
                            val weeklyChartLegend = flexboxLayout
                            val emptyWeeklyChart = emptyWeeklyChart
                            // An empty dailyLogs list shows the placeholder, swaps the icon, and
                            // wires prevLabel to ClickDispatcher kind 6 with the pref from extra.
                            if (result.dailyLogs.isEmpty()) {
                                weeklyChart.isVisible = false
                                weeklyChartLegend.isVisible = false
                                emptyWeeklyChart.isVisible = true

                                binding!!.icon.setImageResource(R.drawable.ic_share_gray)
                                binding!!.prevLabel.setOnClickListener(ClickDispatcher(6, fragment, pref))
                            } else {
                                emptyWeeklyChart.isVisible = false
                                weeklyChart.isVisible = true
                                weeklyChartLegend.isVisible = true
                                // A null current index falls back to 0, so the first week's range
                                // is used, and weekRanges must contain that index or get throws;
                                // the range's second value is passed as the chart's third
                                // argument.
                                val i: Int = viewModel.currentIndexLiveData.value ?: 0
                                // The colours are positional, in the order indoor, outdoor, tummy,
                                // bath.
                                weeklyChart.setChartData(result.dailyLogs, listOf(indoorColor, outdoorColor, tummyColor, bathColor), weekRanges.get(i).second)
                            }
                        }
                    }
                }
            }
            1 -> {
                with(fragment as ForecastTimelineFragment) {
                    with(extra as RecyclerView) {
                        // A null list is treated the same as an empty one by isNullOrEmpty below.
                        val events = t as List<*>?
                        if (events.isNullOrEmpty()) {
                            // Here this is the RecyclerView from extra, which is hidden, while
                            // image and text are picked by dataType: 0 selects the feed variants
                            // and any other value selects sleep.
                            binding!!.let {
                                it.emptyTimelineLayout.isVisible = true
                                this.isVisible = false
                                val baby: Baby? = babyInfoDataManager.currentBabyView.value
                                // With no current baby, the id falls back to 0L, and that value is
                                // what the mark button's listener receives.
                                val babyId: Long = baby?.babyId ?: 0L
                                it.emptyTimelineImage.setImageResource(if (dataType == 0) R.drawable.ic_empty_feed_timeline else R.drawable.ic_empty_sleep_timeline)
                                it.emptyTimelineText.setText(if (dataType == 0) R.string.timeline_empty_hint_feed else R.string.timeline_empty_hint_sleep)
                                it.emptyTimelineMarkBtn.setOnClickListener(ForecastActionClickListener(fragment, babyId, 0))
                            }
                        } else {
                            binding!!.let {
                                it.emptyTimelineLayout.isVisible = false
                                this.isVisible = true
                                @Suppress("UNCHECKED_CAST")
                                val items = timelineAdapter.items as MutableList<Any?>
                                items.clear()
                                items.addAll(events)
                                timelineAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            else -> {
                with(fragment as InsightFragment) {
                    with(extra as RecyclerView) {
                        val insights = t as List<InsightItem>?
                        if (insights != null) {
                            Timber.d("load insights, size: %d", insights.size)
                            // When the view model reports both earlier insights and no more items,
                            // it requests another daysPerLoad days; otherwise the initial load is
                            // marked finished.
                            if (viewModel.hasEarlierInsights && viewModel.isNoMoreItems) {
                                viewModel.loadEarlierInsights(viewModel.daysPerLoad)
                            } else {
                                viewModel.isInitialLoad = false
                            }

                            with(fragment.adapter) {
                                items.clear()
                                items.addAll(insights)
                                notifyDataSetChanged()
                            }

                            // Scroll to the insight requested through the fragment arguments
                            val insightId = arguments?.getLong("key.insight.id") ?: 0L
                            // Bundle.getLong returns 0 for a missing key, so 0L means no target,
                            // whether the arguments or the key are absent.
                            if (insightId != 0L) {
                                val index = insights.indexOfFirst { it is InsightCardData && it.insight.referenceId == insightId }
                                // Posting to the RecyclerView's queue makes the scroll run after
                                // the layout pass that notifyDataSetChanged schedules.
                                post(Runnable { this.layoutManager?.scrollToPosition(index) })
                            }
                        }
                    }
                }
            }
        }
    }
}
