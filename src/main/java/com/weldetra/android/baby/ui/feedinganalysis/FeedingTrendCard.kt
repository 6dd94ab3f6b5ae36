/*
 * Builds a feeding-trend section in Compose: an outer gradient card with a two-way switch, holding
 * three white cards for daily totals, daily sessions and time between feedings. The outer switch's
 * remembered state picks which data set each inner card gets, and it comes back as the first
 * argument of every scroll callback. The sessions and time cards also keep their own tab state
 * through TabSwitch and add the chosen tab to the callback with the scroll amount. A chart can
 * scroll only when scrollEnabled is set, the data's isSample flag is true and the card is not
 * locked.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.text.TextUtils
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.graphics.Insets
import com.weldetra.log.Blaster

/**
 * Shows the sessions bar chart for one of two data sets, picked by a local Liquid/Solid tab, and
 * reports scroll requests with the tab index 0 or 1.
 */
@Composable
fun AvgDailySessionsCard(
    modifier: Modifier = Modifier,
    feedingLiquidSessions: BarChartData,
    feedingSolidSessions: BarChartData,
    locked: Boolean = false,

    onScrollMoreForAvgSessions: (tab: Int, scrollAmount: Int) -> Unit,
    scrollEnabled: Boolean
) {
    // True means the first tab ("Liquid"). The value is kept across recompositions by remember,
    // but it resets if the card leaves the composition.
    val tabSwitchPrev1 = remember { mutableStateOf(true) }
    // Reading the state here subscribes this composable to it, so a tab tap recomposes the card
    // with the other data set.
    val feedingAvgDailyData1 =
        if (tabSwitchPrev1.value) feedingLiquidSessions else feedingSolidSessions
    Column(
        modifier =
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(12.dp))
            .locked(LocalContext.current, LocalContext.current.resources, locked)
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Average Daily Sessions",
            modifier = Modifier
                .wrapContentSize()
                .clickable {}
                .padding(start = 12.dp),
            style = FeedingAnalysisTheme.typography.cardTitle,
            color = FeedingAnalysisTheme.colors.highlight
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The same MutableState goes to TabSwitch, so its clicks write straight into
        // tabSwitchPrev1. While locked, taps are ignored and the tab cannot change.
        TabSwitch(
            isPrev = tabSwitchPrev1,
            prev = "Liquid",
            next = "Solid",
            enabled = !locked,
            eventName = "button_click_feeding_trend_card_switch_tab",
            cardType = "daily_session"
        )
        // The tab is read when the callback runs, not when it is built, so it reports the tab
        // shown at scroll time. For example, on the Solid tab a scroll amount of 3 calls
        // onScrollMoreForAvgSessions(1, 3).
        ScrollableBarChart(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            pad = Insets.of(40, 32, 16, 25),
            minHeight = 160,
            complementsBars = feedingAvgDailyData1.complementData,
            rawBars = feedingAvgDailyData1.chartData,
            barColors = listOf(FeedingAnalysisTheme.colors.total),
            extraInfo = feedingAvgDailyData1.extraInfo,
            yLabels = feedingAvgDailyData1.yLabels,
            yLabelUnit = feedingAvgDailyData1.yAxisUnitName,
            yLabelVisibleFraction = feedingAvgDailyData1.yLabelIntervalFraction,
            scrollable = scrollEnabled && feedingAvgDailyData1.isSample && !locked,
            onScrollMore = {
                onScrollMoreForAvgSessions(if (tabSwitchPrev1.value) 0 else 1, it)
            }
        )
    }
}

/**
 * Draws one FeedingTypeDailyTotal block per non-null entry of feedingDailyAvgData under a shared
 * title. Each block's list position picks its icon, title and colours and is reported with its
 * scroll requests.
 */
@Composable
fun AvgDailyTotalCard(
    modifier: Modifier = Modifier,
    feedingDailyAvgData: List<BarChartData?>,
    locked: Boolean = false,
    onScrollMoreForAvg: (tab: Int, scrollAmount: Int) -> Unit,
    scrollEnabled: Boolean
) {
    // Unlike the other two cards, this Column has no vertical padding, so the Spacer below gives
    // the top gap.
    Column(
        modifier =
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(12.dp))
            .locked(LocalContext.current, LocalContext.current.resources, locked),
        verticalArrangement = Arrangement.Top
    ) {
        // Title
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "Average Daily Total",
            style = FeedingAnalysisTheme.typography.cardTitle,
            color = FeedingAnalysisTheme.colors.highlight,
            modifier = Modifier
                .wrapContentSize()
                .clickable {}
                .padding(start = 12.dp)
        )
        // Null entries are skipped, but the index still counts them, so each block keeps its list
        // position. With [a, null, c], blocks appear for indexes 0 and 2, titled BREASTFEEDING and
        // SOLID, and a scroll in the second block shown reports index 2.
        feedingDailyAvgData.forEachIndexed { index, feedingAvgDailyData ->
            if (feedingAvgDailyData != null) {
                FeedingTypeDailyTotal(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    iconRes = feedingIconRes(index),
                    title = when (index) {
                        // Only indexes 0 and 1 have their own titles; index 2 and any later index
                        // all show "SOLID".
                        0 -> {
                            "BREASTFEEDING"
                        }

                        1 -> {
                            "BOTTLE"
                        }

                        else -> {
                            "SOLID"
                        }
                    },
                    accentColor = feedingAccentColor(index),
                    chartColors = feedingGradientColors(index),
                    showBars = true,
                    legendList = feedingTypeLabels(index),
                    complementData = feedingAvgDailyData.complementData,
                    chartData = feedingAvgDailyData.chartData,
                    extraInfo = feedingAvgDailyData.extraInfo,
                    yLabels = feedingAvgDailyData.yLabels,
                    yAxisUnitName = feedingAvgDailyData.yAxisUnitName,
                    yLabelIntervalFraction = feedingAvgDailyData.yLabelIntervalFraction,
                    avgLine = feedingAvgDailyData.avgLine,
                    scrollable = scrollEnabled && feedingAvgDailyData.isSample && !locked,
                    onScrollMore = {
                        onScrollMoreForAvg(index, it)
                    }
                )
            }
        }
    }
}

/**
 * Shows the interval trend chart for one of two data sets, picked by a local All-Day/Night tab,
 * and reports scroll requests with a Boolean for the tab.
 */
@Composable
fun AvgTimeTrendCard(
    modifier: Modifier = Modifier,
    feedingAllDayTime: TrendChartData,
    feedingNightTime: TrendChartData,
    locked: Boolean = false,
    onScrollMoreForAvgDuration: (isAllDay: Boolean, scrollAmount: Int) -> Unit,
    scrollEnabled: Boolean
) {
    // True means the "All-Day" tab. This flag is passed as-is as isAllDay in the scroll callback
    // below.
    val tabSwitchPrev2 = remember { mutableStateOf(true) }
    val feedingAvgTimeData2 = if (tabSwitchPrev2.value) feedingAllDayTime else feedingNightTime
    Column(
        modifier =
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(12.dp))
            .locked(LocalContext.current, LocalContext.current.resources, locked)
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Average Time Between Feedings",
            modifier = Modifier
                .wrapContentSize()
                .clickable {}
                .padding(start = 12.dp),
            style = FeedingAnalysisTheme.typography.cardTitle,
            color = FeedingAnalysisTheme.colors.highlight
        )
        Spacer(modifier = Modifier.height(12.dp))
        TabSwitch(
            isPrev = tabSwitchPrev2,
            prev = "All-Day",
            next = "Night",
            enabled = !locked,
            eventName = "button_click_feeding_trend_card_switch_tab",
            cardType = "avg_interval"
        )
        // As in the sessions card, tabSwitchPrev2 is read when the callback runs. A scroll of 5 on
        // the Night tab calls onScrollMoreForAvgDuration(false, 5).
        TrendChart(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            padding = Insets.of(40, 32, 16, 25),
            curHeight = 160,
            complementData = feedingAvgTimeData2.complementData,
            chartData = feedingAvgTimeData2.chartData,
            color = FeedingAnalysisTheme.colors.curve,
            extraInfo = feedingAvgTimeData2.extraInfo,
            yLabels = feedingAvgTimeData2.yLabels,
            yAxisUnitName = feedingAvgTimeData2.yAxisUnitName,
            yLabelIntervalFraction = feedingAvgTimeData2.yLabelIntervalFraction,
            isPreview = false,
            scrollable = scrollEnabled && feedingAvgTimeData2.isSample && !locked,
            onScrollMore = {
                onScrollMoreForAvgDuration(tabSwitchPrev2.value, it)
            }
        )
    }
}

/**
 * Chooses between paired data sets with one outer switch and feeds the three cards below in a
 * fixed order: total, sessions, time. Each scroll callback gets the outer switch value put in
 * front of the inner card's own arguments.
 */
@Composable
fun FeedingTrendCard(
    modifier: Modifier = Modifier,
    liquidDailyAvg: List<BarChartData> = emptyList(),
    solidDailyAvg: List<BarChartData> = emptyList(),
    onScrollMoreForAvg: (isLiquid: Boolean, tab: Int, scrollAmount: Int) -> Unit,
    liquidSessions: BarChartData = BarChartData(),
    solidSessions: BarChartData = BarChartData(),
    liquidSessionsAlt: BarChartData = BarChartData(),
    solidSessionsAlt: BarChartData = BarChartData(),
    onScrollMoreForAvgSessions: (isLiquid: Boolean, tab: Int, scrollAmount: Int) -> Unit,
    allDayTime: TrendChartData = TrendChartData(),
    nightTime: TrendChartData = TrendChartData(),
    allDayTimeAlt: TrendChartData = TrendChartData(),
    nightTimeAlt: TrendChartData = TrendChartData(),
    onScrollMoreForAvgDuration: (isLiquid: Boolean, isAllDay: Boolean, scrollAmount: Int) -> Unit,
    locked: Boolean = false,
    scrollEnabled: Boolean
) {
    // True selects liquidDailyAvg, liquidSessions, solidSessions, allDayTime and nightTime. False
    // selects solidDailyAvg and the *Alt parameters instead.
    val tabSwitchPrev = remember { mutableStateOf(true) }

    GradientCornerCard(
        modifier,
        Color(255, 121, 121),
        Color(255, 141, 35)
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            Row(
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "FEEDING TREND",
                    modifier = Modifier.wrapContentSize(),
                    color = Color.White,
                    style = FeedingAnalysisTheme.typography.sectionTitle
                )
                // A zero-width Spacer with weight 1 takes up the spare room in the row, which
                // pushes the switch to the trailing edge.
                Spacer(modifier = Modifier.width(0.dp).weight(1f))
                // The MutableState itself is shared with WeekMonthSwitch, and every branch below
                // reads tabSwitchPrev.value, so a change there recomposes all three cards.
                WeekMonthSwitch(
                    modifier = Modifier.wrapContentSize(),
                    color = Color(255, 121, 121),
                    isWeek = tabSwitchPrev,
                    trackingLabel = "button_click_feeding_trend_switch_tab"
                )
            }
            // The callback lambdas read tabSwitchPrev.value when called, so each report carries
            // the outer switch position at scroll time.
            Spacer(modifier = Modifier.height(12.dp))

            // Average Daily Total Card
            AvgDailyTotalCard(
                feedingDailyAvgData =
                if (tabSwitchPrev.value) {
                    // Here the outer switch swaps whole lists rather than single charts. The list
                    // that is passed can have a different length or different null entries, which
                    // changes which blocks AvgDailyTotalCard draws.
                    liquidDailyAvg
                } else {
                    solidDailyAvg
                },
                locked = locked,
                onScrollMoreForAvg = { index, scrollAmount ->
                    onScrollMoreForAvg(tabSwitchPrev.value, index, scrollAmount)
                },
                scrollEnabled = scrollEnabled && !locked
            )
            // The total card above gets scrollEnabled && !locked, while the two cards below get
            // scrollEnabled alone. Each card ANDs in !locked again, so scrolling is turned off
            // under lock in all three.
            Spacer(modifier = Modifier.height(12.dp))

            // Average Daily Sessions Card
            AvgDailySessionsCard(
                feedingLiquidSessions = if (tabSwitchPrev.value) liquidSessions else liquidSessionsAlt,
                feedingSolidSessions = if (tabSwitchPrev.value) solidSessions else solidSessionsAlt,
                locked = locked,
                onScrollMoreForAvgSessions = { tab, scrollAmount ->
                    onScrollMoreForAvgSessions(tabSwitchPrev.value, tab, scrollAmount)
                },
                scrollEnabled = scrollEnabled
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Average Time Trend Card
            AvgTimeTrendCard(
                feedingAllDayTime = if (tabSwitchPrev.value) allDayTime else allDayTimeAlt,
                feedingNightTime = if (tabSwitchPrev.value) nightTime else nightTimeAlt,
                locked = locked,
                onScrollMoreForAvgDuration = { isAllDay, scrollAmount ->
                    onScrollMoreForAvgDuration(tabSwitchPrev.value, isAllDay, scrollAmount)
                },
                scrollEnabled = scrollEnabled
            )
        }
    }
}

/**
 * Draws a two-label segmented switch whose selection lives in the caller-owned isPrev state.
 * Tapping the unselected label logs an optional event and flips that state.
 */
@Composable
fun TabSwitch(
    modifier: Modifier = Modifier,
    isPrev: MutableState<Boolean>,
    prev: String,
    next: String,
    enabled: Boolean = true,
    eventName: String = "",
    cardType: String = ""
) {
    // The white pill's left and right edges are fractions of the row width: 0 to 0.5 when prev is
    // selected, 0.5 to 1 otherwise. When isPrev changes, both edges animate toward their new
    // targets.
    val animatedStart = animateFloatAsState(targetValue = if (isPrev.value) 0f else .5f)
    val animatedEnd = animateFloatAsState(targetValue = if (isPrev.value) .5f else 1f)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 12.dp)
            .drawWithCache {
                // The animated values are read inside onDrawBehind, not in the cache block. Each
                // animation frame therefore repaints the pill without rebuilding the cache.
                onDrawBehind {
                    val width = size.width
                    val height = size.height
                    // The pill is inset by 2dp on every side. For example, at density 2 with a
                    // 600px-wide row, padding is 4px and the prev pill starts at x=4 with width
                    // 0.5*600-8 = 292px.
                    val padding = 2.dp.toPx()
                    // The dark track fills the whole drawn area. That area is inside the 12dp
                    // horizontal padding and includes the 5dp vertical padding added after this
                    // modifier.
                    drawRoundRect(
                        color = FeedingAnalysisColors().unselectedBlack,
                        topLeft = Offset(0f, 0f),
                        size = Size(width, height),
                        cornerRadius = CornerRadius(20.dp.toPx(), 20.dp.toPx())
                    )
                    // Width comes from the animated span minus both insets. Mid-animation the span
                    // stays 0.5 because both edges move together.
                    drawRoundRect(
                        color = Color.White,
                        topLeft = Offset(
                            width * animatedStart.value + padding,
                            padding
                        ),
                        size = Size(
                            (animatedEnd.value - animatedStart.value) * width - 2 * padding,
                            height - 2 * padding
                        ),
                        cornerRadius = CornerRadius(20.dp.toPx(), 20.dp.toPx())

                    )
                }
            }.padding(vertical = 5.dp).clickable {},
        horizontalArrangement = Arrangement.Start
    ) {
        // Zero width with weight 1 gives each label an equal share of the row after the 14dp
        // spacer. Each label's click area is its own half.
        Text(
            text = prev,
            modifier = Modifier
                .width(0.dp)
                .weight(1f)
                .clickable {
                    // Only a tap on the unselected label does anything, and only while enabled.
                    // Tapping the label that is already selected neither logs an event nor changes
                    // the state.
                    if (!isPrev.value && enabled) {
                        // The analytics event is sent only when an event name was provided. The
                        // tab still switches either way.
                        if (!TextUtils.isEmpty(eventName)) {
                            // The tapped label text goes under "tab_name" and cardType under
                            // "card_type", so the event names the tab being switched to.
                            Blaster.logEvent(
                                eventName,
                                "tab_name",
                                prev,
                                "card_type",
                                cardType
                            )
                        }
                        // The event is logged before the flip, and the flip writes the caller's
                        // state. Any card sharing this state recomposes with the newly selected
                        // data.
                        isPrev.value = !isPrev.value
                    }
                },
            textAlign = TextAlign.Center,
            fontWeight = if (isPrev.value) {
                FontWeight.SemiBold
            } else {
                FontWeight.Normal
            },
            style = FeedingAnalysisTheme.typography.tabLabel,
            color = FeedingAnalysisTheme.colors.highlight
        )
        Spacer(Modifier.width(14.dp))
        Text(
            text = next,
            modifier = Modifier
                .width(0.dp)
                .weight(1f)
                .clickable {
                    // This mirrors the prev label: it acts only while prev is selected and enabled
                    // is true, then logs the next label and flips the state to false.
                    if (isPrev.value && enabled) {
                        if (!TextUtils.isEmpty(eventName)) {
                            Blaster.logEvent(
                                eventName,
                                "tab_name",
                                next,
                                "card_type",
                                cardType
                            )
                        }
                        isPrev.value = !isPrev.value
                    }
                },
            textAlign = TextAlign.Center,
            fontWeight = if (!isPrev.value) {
                FontWeight.SemiBold
            } else {
                FontWeight.Normal
            },
            style = FeedingAnalysisTheme.typography.tabLabel,
            color = FeedingAnalysisTheme.colors.highlight
        )
    }
}
