/*
 * Shows the feeding analysis screen. The activity reads the page source and an optional scroll
 * target from its intent and records today's view date once it has started. It also observes
 * premium access to decide whether the page runs in sample mode. FeedingAnalysisFeedingPage lays
 * out five cards in a tracked scrolling list whose positions follow the FeedingAnalysisType order,
 * sends each chart's paging callbacks to the matching view model loader, and logs an impression
 * for each card. For free users, fixed sample charts replace live data and a premium button floats
 * at the bottom, while an empty log adds a centred prompt.
 */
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

    /**
     * Supplies the premium access LiveData observed in setContent, and is filled by
     * AndroidInjection.inject before super.onCreate runs.
     */
    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager

    /**
     * Set in onCreate from the intent, or empty when the extra is absent, and reused for analytics
     * in onResume and in the page's card events.
     */
    lateinit var pageSource: String

    companion object {
        /**
         * Builds a launch intent that scrolls to the card for type; onCreate turns its value back
         * into a list index by matching it against the FeedingAnalysisType entries.
         */
        fun createIntent(context: Context?, pageSource: String, type: FeedingAnalysisType): Intent {
            return Intent(context, FeedingAnalysisActivity::class.java).apply {
                putExtra("feeding.analysis.key.page.source", pageSource)
                putExtra("feeding.analysis.key.need.scroll.type", type.value)
            }
        }

        /**
         * Builds a launch intent whose flag, when true, makes onCreate scroll to index 3, the
         * FeedingTable card, and this flag takes precedence over any type extra.
         */
        fun createScrollIntent(context: Context, pageSource: String, needScroll: Boolean): Intent {
            return Intent(context, FeedingAnalysisActivity::class.java).apply {
                putExtra("feeding.analysis.key.page.source", pageSource)
                putExtra("feeding.analysis.key.need.scroll", needScroll)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that premiumFeatureManager is set before any
        // content is built.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The view date is recorded only once the activity reaches the started state, and the
        // coroutine belongs to lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launchWhenStarted {
            PFeedAnalysis.saveViewDateToday(this@FeedingAnalysisActivity)
        }
        pageSource = intent.getStringExtra("feeding.analysis.key.page.source") ?: ""
        setContent {
            // Starts as true, so the page renders as premium, without sample charts, until the
            // LiveData delivers its first value.
            val isPremiumLiveData by premiumFeatureManager.premiumAccessLiveData().observeAsState(true)
            val isFreeUser = !isPremiumLiveData
            BabyTheme {
                val scrollType = intent.getStringExtra("feeding.analysis.key.need.scroll.type")
                // The boolean flag is checked before the type extra. For example, type
                // feeding_at_night matches FeedingNight and gives 2, a value matching no entry
                // gives -1 from indexOfFirst, and no extras give 0.
                val scrollIndex = when {
                    intent.getBooleanExtra("feeding.analysis.key.need.scroll", false) -> 3
                    !scrollType.isNullOrEmpty() -> FeedingAnalysisType.values().indexOfFirst { scrollType == it.value }
                    else -> 0
                }
                // Both operands come from the same state, so this is true exactly when premium
                // access is false, and it then turns the whole page into sample mode.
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
        // Logs a page impression on every resume, including returns from other screens, tagged
        // with the launch page source.
        Blaster.logEvent("page_impression_feeding_analysis", "page_source", pageSource)
    }
}

/**
 * Renders the card list and its overlays. isSample switches cards to fixed sample charts or to
 * locked display, though several cards apply it only when the log is not empty. scrollIndex is the
 * starting card position handed to AutoScrollTrackingList.
 */
@Composable
fun FeedingAnalysisFeedingPage(
    viewModel: FeedingAnalysisViewModel = viewModel(),
    isSample: Boolean = false,
    onClose: () -> Unit,
    pageSource: String,
    scrollIndex: Int = 0,
) {
    Timber.d("feeding compose: called")
    // Holds the scroll direction reported by AutoScrollTrackingList; remember keeps it across
    // recompositions.
    val scrollDirectionState = remember {
        mutableStateOf(ScrollDirectionState(false, false))
    }
    // True only while the list is actively scrolling up. derivedStateOf limits recomposition to
    // changes in this combined value, which hides the premium button.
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
                onClickNavIcon = onClose
            )

            // Each position reported by onIndexChanged maps back to a FeedingAnalysisType. A
            // position past the enum, such as the sample-only upcoming item at 5, logs an empty
            // card type.
            AutoScrollTrackingList(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .isSample(viewModel.isEmpty.value, true),
                scrollDirectionState = scrollDirectionState,
                index = scrollIndex,
                onIndexChanged = { position ->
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
                // Item order must stay aligned with FeedingAnalysisType order, because both the
                // scroll index and the impression tracking identify cards by that enum.
                item {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        Spacer(
                            modifier = Modifier.height(8.dp)
                        )
                        // Sample display applies only after the summary has loaded and only when
                        // there is data, so an empty log shows the live empty summary.
                        FeedingSummaryToday(
                            modifier = Modifier,
                            summaryData = viewModel.summaryList,
                            count = viewModel.summaryTotal.value,
                            index = viewModel.summarySelection.value,
                            isSample = isSample && viewModel.summaryLoaded.value && !viewModel.isEmpty.value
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
                        // Chart position 0 pages the bottle loader, 1 the nursing loader and any
                        // other position the solid loader, each passing v on to loadMore.
                        FeedingDailyTotalCard(
                            modifier = Modifier,
                            feedingDailyTotalData = viewModel.dailyTotalCharts,
                            showSampleHint = !viewModel.isEmpty.value,
                            onScrollMore = { pos, v ->
                                when (pos) {
                                    0 -> {
                                        viewModel.bottleDailyTotalLoader.loadMore(v)
                                    }

                                    1 -> {
                                        viewModel.nursingDailyTotalLoader.loadMore(v)
                                    }

                                    else -> {
                                        viewModel.solidDailyTotalLoader.loadMore(v)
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
                        // In sample mode, the fixed day charts replace the view model's night
                        // charts whatever the data, while paging still goes to atNightChartLoader.
                        FeedingAtNightCard(
                            modifier = Modifier,
                            chartData = if (isSample) daySessionsChart else viewModel.nightBarChart.value,
                            trendData = if (isSample) dayTrendChart else viewModel.nightTrendChart.value,
                            chartEnabled = !viewModel.isEmpty.value,
                            isSample = isSample && !viewModel.isEmpty.value,
                            onPageSelected = {
                                viewModel.atNightChartLoader.loadMore(it)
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
                        // Each table is revealed when its simple mode flag is false. isSample is
                        // passed through without the empty check that other cards add.
                        FeedingTable(
                            modifier = Modifier,
                            feedingWeeksData = viewModel.firstTableItems,
                            weekRevealed = !viewModel.firstTableSimpleMode.value,
                            feedingMonthsData = viewModel.secondTableItems,
                            monthRevealed = !viewModel.secondTableSimpleMode.value,
                            isSample = isSample,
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
                            // Sample mode replaces the view model's charts with the fixed week and
                            // month charts.
                            liquidDailyAvg = if (isSample) listOf(weekHourChart, weekOzChart) else viewModel.primaryAmountCharts,
                            solidDailyAvg = if (isSample) listOf(monthHourChart, monthOzChart) else viewModel.secondaryAmountCharts,
                            // A week tab routes position 0 to its first loader and every other
                            // position to its second; the month tab uses the other two the same way.
                            onScrollMoreForAvg = { week, position, page ->
                                when {
                                    week && position == 0 -> viewModel.primaryBottleAmountLoader
                                    week -> viewModel.primaryNursingAmountLoader
                                    position == 0 -> viewModel.secondaryBottleAmountLoader
                                    else -> viewModel.secondaryNursingAmountLoader
                                }.loadMore(page)
                            },
                            liquidSessions = if (isSample) weekSessionsChart else viewModel.primaryBottleSessions.value,
                            solidSessions = if (isSample) weekSessionsChart else viewModel.primaryNursingSessions.value,
                            liquidSessionsAlt = if (isSample) monthSessionsChart else viewModel.secondaryBottleSessions.value,
                            solidSessionsAlt = if (isSample) monthSessionsChart else viewModel.secondaryNursingSessions.value,
                            onScrollMoreForAvgSessions = { week, position, page ->
                                when {
                                    // Session paging follows the same routing as the average
                                    // amounts: week and position pick one of the four session
                                    // loaders.
                                    week && position == 0 -> viewModel.primaryBottleSessionsLoader
                                    week -> viewModel.primaryNursingSessionsLoader
                                    position == 0 -> viewModel.secondaryBottleSessionsLoader
                                    else -> viewModel.secondaryNursingSessionsLoader
                                }.loadMore(page)
                            },
                            allDayTime = if (isSample) weekTrendChart else viewModel.primaryDurationTrend.value,
                            nightTime = if (isSample) weekTrendChart else viewModel.primaryAltDurationTrend.value,
                            allDayTimeAlt = if (isSample) monthTrendChart else viewModel.secondaryDurationTrend.value,
                            nightTimeAlt = if (isSample) monthTrendChart else viewModel.secondaryAltDurationTrend.value,
                            onScrollMoreForAvgDuration = { week, first, page ->
                                when {
                                    // Duration paging uses the boolean first instead of a
                                    // position: week chooses the primary or secondary set, and
                                    // first chooses its main or alt loader.
                                    week && first -> viewModel.primaryDurationLoader
                                    week -> viewModel.primaryAltDurationLoader
                                    first -> viewModel.secondaryDurationLoader
                                    else -> viewModel.secondaryAltDurationLoader
                                }.loadMore(page)
                            },
                            locked = isSample && !viewModel.isEmpty.value,
                            scrollEnabled = !viewModel.isEmpty.value
                        )
                        Spacer(
                            modifier = Modifier.height(12.dp)
                        )
                    }
                }
                // The upcoming-feature card is added only in sample mode, which makes it list
                // position 5 after the five analysis cards.
                if (isSample) item { FeedingUpcomingFeature() }
            }
        }

        // The empty-state prompt is centred over the list; an unborn baby gets a different hint
        // and no button.
        if (viewModel.isEmpty.value) {
            AddLogView(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                hint = if (viewModel.isUnborn)
                    "Start logging to see your baby's feeding trend when baby's born. " else
                    "Start logging to see your baby's feeding trend.",
                showButton = !viewModel.isUnborn
            )
        }
        // Free users see a price button pinned to the bottom, hidden while the list scrolls up; a
        // page source containing popup selects the popup analytics source.
        if (isSample) {
            PremiumPriceButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                anytimeVisible = !isScrollingUp,
                pageSource = if (pageSource.contains("popup")) "feeding_analysis_popup" else "feeding_analysis",
            )
        }
    }
}
