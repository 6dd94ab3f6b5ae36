package com.weldetra.android.baby.ui.feedinganalysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.popup.PFeedAnalysis
import com.weldetra.android.baby.ui.compose.theme.BabyTheme
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import javax.inject.Inject
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.baby.ui.compose.widget.BabyTopAppBar
import com.weldetra.android.baby.ui.forecast.daySessionsChart
import com.weldetra.android.baby.ui.forecast.dayTrendChart
import com.weldetra.android.baby.ui.forecast.monthHourChart
import com.weldetra.android.baby.ui.forecast.monthOzChart
import com.weldetra.android.baby.ui.forecast.monthSessionsChart
import com.weldetra.android.baby.ui.forecast.monthTrendChart
import com.weldetra.android.baby.ui.forecast.weekHourChart
import com.weldetra.android.baby.ui.forecast.weekOzChart
import com.weldetra.android.baby.ui.forecast.weekSessionsChart
import com.weldetra.android.baby.ui.forecast.weekTrendChart
import com.weldetra.android.baby.ui.widget.compose.AutoScrollTrackingList
import com.weldetra.android.baby.ui.widget.compose.ScrollDirectionState
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import timber.log.Timber

/**
 * 喂养分析
 */
class FeedingAnalysisActivity : BaseActivity() {

    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager

    lateinit var pageSource: String

    companion object {
        /**
         * The two factories use different extras. This one passes the enum's value string, which
         * onCreate maps to a scroll index.
         */
        fun createIntent(context: Context?, pageSource: String, type: FeedingAnalysisType): Intent {
            return Intent(context, FeedingAnalysisActivity::class.java).apply {
                putExtra("feeding.analysis.key.page.source", pageSource)
                putExtra("feeding.analysis.key.need.scroll.type", type.value)
            }
        }

        fun createScrollIntent(context: Context, pageSource: String, needScroll: Boolean): Intent {
            return Intent(context, FeedingAnalysisActivity::class.java).apply {
                putExtra("feeding.analysis.key.page.source", pageSource)
                putExtra("feeding.analysis.key.need.scroll", needScroll)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so premiumFeatureManager is set before setContent reads
        // it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Runs once the activity reaches STARTED, not directly in onCreate.
        lifecycleScope.launchWhenStarted {
            PFeedAnalysis.saveViewDateToday(this@FeedingAnalysisActivity)
        }
        // A missing extra becomes an empty string, so onResume always logs a non-null page source.
        pageSource = intent.getStringExtra("feeding.analysis.key.page.source") ?: ""
        setContent {
            // Starts as true until the LiveData emits, so the page is not shown locked before the
            // real value arrives.
            val isPremiumLiveData by premiumFeatureManager.premiumAccessLiveData().observeAsState(true)
            val isFreeUser = !isPremiumLiveData
            BabyTheme {
                val scrollType = intent.getStringExtra("feeding.analysis.key.need.scroll.type")
                // The boolean flag wins over the type. Index 3 matches FeedingTable's position.
                // For a type, "feeding_trend" gives 4, and an unmatched string gives -1.
                val scrollIndex = when {
                    intent.getBooleanExtra("feeding.analysis.key.need.scroll", false) -> 3
                    !scrollType.isNullOrEmpty() -> FeedingAnalysisType.values().indexOfFirst { scrollType == it.value }
                    else -> 0
                }
                val isLocked = isFreeUser && !isPremiumLiveData
                FeedingAnalysisFeedingPage(
                    isSample = isLocked,
                    onClose = { finish() },
                    pageSource = pageSource,
                    scrollIndex = scrollIndex,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Blaster.logEvent("page_impression_feeding_analysis", "page_source", pageSource)
    }
}

@Composable
fun FeedingAnalysisFeedingPage(
    viewModel: FeedingAnalysisViewModel = viewModel(),
    isSample: Boolean = false,
    onClose: () -> Unit,
    pageSource: String,
    scrollIndex: Int = 0,
) {
    // This logs on every recomposition of the page, not only on its first composition.
    Timber.d("feeding compose: called")
    // This is remembered across recompositions so the list can keep writing its scroll direction
    // into the same state object that isScrollingUp reads.
    val scrollDirectionState = remember {
        mutableStateOf(ScrollDirectionState(false, false))
    }
    // derivedStateOf means readers recompose only when the combined flag flips, not on every
    // change to the scroll state. The flag is true only while the list is actively scrolling and
    // the direction is up.
    val isScrollingUp by remember {
        derivedStateOf {
            scrollDirectionState.value.isScrolling && scrollDirectionState.value.isScrollingUp
        }
    }
    Box {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            BabyTopAppBar(
                title = "Feeding Analysis",
                onClose = onClose
            )

            AutoScrollTrackingList(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .isSample(viewModel.emptyState.value, true),
                state = scrollDirectionState,
                initialScrollIndex = scrollIndex,
                onItemScrolled = { position ->
                    val trackProperty =
                        FeedingAnalysisType.values().getOrNull(position)?.value
                            ?: ""
                    Blaster.logEvent(
                        "page_impression_feeding_analysis_card",
                        "page_source", pageSource,
                        "card_type", trackProperty
                    )
                }
            ) {
                item {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        Spacer(
                            modifier = Modifier.height(8.dp)
                        )
                        FeedingSummaryToday(
                            modifier = Modifier,
                            summaries = viewModel.summaries,
                            selectedIndex = viewModel.selectedIndex.value,
                            selectedType = viewModel.selectedType.value,
                            loading = viewModel.summaryLoading.value && !viewModel.emptyState.value
                        )
                        Spacer(
                            modifier = Modifier.height(12.dp)
                        )
                    }
                }
                item {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        FeedingDailyTotalCard(
                            modifier = Modifier,
                            bars = viewModel.dailyTotalBars,
                            enabled = !viewModel.emptyState.value,
                            onPageSelected = { pos, v ->
                                when (pos) {
                                    // Only pages 0 and 1 have their own loaders. Every other
                                    // position, including any beyond 2, falls through to the third
                                    // loader.
                                    0 -> {
                                        viewModel.dailyTotalLoader1.l(v)
                                    }

                                    1 -> {
                                        viewModel.dailyTotalLoader2.l(v)
                                    }

                                    else -> {
                                        viewModel.dailyTotalLoader3.l(v)
                                    }
                                }
                            }
                        )
                        Spacer(
                            modifier = Modifier.height(12.dp)
                        )
                    }
                }
                item {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        FeedingAtNightCard(
                            modifier = Modifier,
                            chartData = if (isSample) daySessionsChart else viewModel.nightChartData.value,
                            trendData = if (isSample) dayTrendChart else viewModel.nightTrendData.value,
                            chartEnabled = !viewModel.emptyState.value,
                            isSample = isSample && !viewModel.emptyState.value,
                            onPageSelected = {
                                viewModel.nightChartLoader.l(it)
                            }
                        )
                        Spacer(
                            modifier = Modifier.height(12.dp)
                        )
                    }
                }
                item {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        FeedingTable(
                            modifier = Modifier,
                            leftTableItems = viewModel.leftTableItems,
                            leftTableLoading = viewModel.leftTableLoading.value,
                            rightTableItems = viewModel.rightTableItems,
                            rightTableLoading = viewModel.rightTableLoading.value,
                            chartEnabled = !viewModel.emptyState.value,
                        )
                        Spacer(
                            modifier = Modifier.height(12.dp)
                        )
                    }
                }
                item {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        FeedingTrendCard(
                            modifier = Modifier,

                            avgAmountBars1 = if (isSample) {
                                // Sample mode replaces the view model's bars with fixed week
                                // charts, always in hour-then-oz order.
                                listOf(weekHourChart, weekOzChart)
                            } else viewModel.avgAmountBars1,

                            avgAmountBars2 = if (isSample) {
                                listOf(monthHourChart, monthOzChart)
                            } else viewModel.avgAmountBars2,

                            avgAmountLoader = { week, position, page ->
                                when (week) {
                                    // A week view routes position 0 to loader 1 and every other
                                    // position to loader 2. A month view uses loaders 3 and 4 in
                                    // the same way.
                                    true -> {
                                        when (position) {
                                            0 -> {
                                                viewModel.avgAmountLoader1.l(page)
                                            }

                                            else -> {
                                                viewModel.avgAmountLoader2.l(page)
                                            }
                                        }
                                    }

                                    else -> {
                                        when (position) {
                                            0 -> {
                                                viewModel.avgAmountLoader3.l(page)
                                            }

                                            else -> {
                                                viewModel.avgAmountLoader4.l(page)
                                            }
                                        }
                                    }
                                }
                            },

                            avgSessionsBar1 = if (isSample)
                                weekSessionsChart
                            else viewModel.avgSessionsBar1.value,

                            avgSessionsBar2 = if (isSample) {
                                weekSessionsChart
                            } else viewModel.avgSessionsBar2.value,

                            avgSessionsBar3 = if (isSample) {
                                monthSessionsChart
                            } else viewModel.avgSessionsBar3.value,

                            avgSessionsBar4 = if (isSample) {
                                monthSessionsChart
                            } else viewModel.avgSessionsBar4.value,

                            avgSessionsLoader = { week, position, page ->
                                when (week) {
                                    true -> {
                                        when (position) {
                                            0 -> {
                                                viewModel.avgSessionsLoader1.l(page)
                                            }

                                            else -> {
                                                viewModel.avgSessionsLoader2.l(page)
                                            }
                                        }
                                    }

                                    else -> {
                                        when (position) {
                                            0 -> {
                                                viewModel.avgSessionsLoader3.l(page)
                                            }

                                            else -> {
                                                viewModel.avgSessionsLoader4.l(page)
                                            }
                                        }
                                    }
                                }
                            },
                            avgDurationTrend1 = if (isSample) weekTrendChart
                            else viewModel.avgDurationTrend1.value,

                            avgDurationTrend2 = if (isSample) weekTrendChart
                            else viewModel.avgDurationTrend2.value,

                            avgDurationTrend3 = if (isSample) monthTrendChart
                            else viewModel.avgDurationTrend3.value,

                            avgDurationTrend4 = if (isSample) monthTrendChart
                            else viewModel.avgDurationTrend4.value,

                            avgDurationTrendLoader = { week, first, page ->
                                when (week) {
                                    true -> {
                                        when (first) {
                                            true -> {
                                                viewModel.avgDurationLoader1.l(page)
                                            }

                                            else -> {
                                                viewModel.avgDurationLoader2.l(page)
                                            }
                                        }
                                    }

                                    else -> {
                                        when (first) {
                                            true -> {
                                                viewModel.avgDurationLoader3.l(page)
                                            }

                                            else -> {
                                                viewModel.avgDurationLoader4.l(page)
                                            }
                                        }
                                    }
                                }
                            },
                            isSample = isSample && !viewModel.emptyState.value,
                            enabled = !viewModel.emptyState.value
                        )
                        Spacer(
                            modifier = Modifier.height(12.dp)
                        )
                    }
                }
                // The upcoming-feature card is appended only in sample mode, as the last list
                // item, after every FeedingAnalysisType card.
                if (isSample) item { FeedingUpcomingFeature() }
            }
        }

        // This is declared after the Column inside the same Box, so it is drawn on top of the
        // cards, centred over them.
        if (viewModel.emptyState.value) {
            AddLogView(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                text = if (viewModel.startsInFuture)
                    "Start logging to see your baby's feeding trend when baby's born. " else
                    "Start logging to see your baby's feeding trend.",
                enabled = !viewModel.startsInFuture
            )
        }
        // The premium price button appears only on the sample page and is pinned to the bottom of
        // the Box over the list.
        if (isSample) {
            PremiumPriceButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                isScrollingUp = !isScrollingUp,
                source = if (pageSource.contains("popup")) "feeding_analysis_popup" else "feeding_analysis",
            )
        }
    }
}
