/*
 * Lays out the night feeding card: a title over a white rounded panel that stacks a bar chart of
 * night sessions and a trend chart of the gaps between them. Both charts take the same dp insets
 * and 160 dp height, so their plotting areas and seven x slots line up. Both also send their
 * older-data drag to the same onPageSelected. FeedingUpcomingFeature stands apart and shares only
 * the theme.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.graphics.Insets

/**
 * Night feeding card: sessions per night as bars and the time between night feedings as a trend.
 * A drag for older days calls [onPageSelected] with the day to load from; [chartEnabled] false
 * stops it, [isSample] veils the charts as sample data.
 */
@Composable
fun FeedingAtNightCard(
    modifier: Modifier = Modifier,
    chartData: BarChartData,
    trendData: TrendChartData,
    chartEnabled: Boolean,
    isSample: Boolean,
    onPageSelected: (Int) -> Unit,
) {
    GradientCornerCard(
        modifier,
        Color(95, 134, 233),
        Color(148, 158, 236)
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = "FEEDING AT NIGHT",
                modifier = Modifier.wrapContentSize(),
                color = Color.White,
                style = FeedingAnalysisTheme.typography.sectionTitle
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The background comes before the padding in the chain, so the white rounded panel
            // also spans the 12 dp above and below the titles and charts.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .isSample(isSample, false)
                    .padding(vertical = 12.dp)
            ) {
                Text(
                    text = "Night Feeding Sessions",
                    modifier = Modifier.padding(start = 12.dp),
                    style = FeedingAnalysisTheme.typography.cardTitle,
                    color = FeedingAnalysisTheme.colors.highlight
                )
                // Insets.of takes left, top, right, bottom, and the chart reads them as dp: with
                // the 160 dp height the bars get 160 - 32 - 25 = 103 dp, and the width loses 56
                // dp. minHeight equals the modifier height, so the chart never lays out with less
                // than 160 dp. chartEnabled feeds scrollable, so while it is false a drag never
                // reaches onPageSelected.
                ScrollableBarChart(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp),
                    pad = Insets.of(40, 32, 16, 25),
                    minHeight = 160,
                    complementsBars = chartData.complementData,
                    rawBars = chartData.chartData,
                    barColors = listOf(FeedingAnalysisTheme.colors.total),
                    extraInfo = chartData.extraInfo,
                    yLabels = chartData.yLabels,
                    yLabelUnit = chartData.yAxisUnitName,
                    yLabelVisibleFraction = chartData.yLabelIntervalFraction,
                    scrollable = chartEnabled,
                    onScrollMore = onPageSelected
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = "Time Between Night Feedings",
                    modifier = Modifier.padding(start = 12.dp),
                    style = FeedingAnalysisTheme.typography.cardTitle,
                    color = FeedingAnalysisTheme.colors.highlight
                )
                // Repeats the bar chart's insets and height, so its points fall on the same slot
                // centers and 103 dp plotting band as the bars above. Its drag also calls
                // onPageSelected, so either chart can ask for the same older page.
                TrendChart(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp),
                    padding = Insets.of(40, 32, 16, 25),
                    curHeight = 160,
                    complementData = trendData.complementData,
                    chartData = trendData.chartData,
                    color = FeedingAnalysisTheme.colors.curve,
                    extraInfo = trendData.extraInfo,
                    yLabels = trendData.yLabels,
                    yAxisUnitName = trendData.yAxisUnitName,
                    yLabelIntervalFraction = trendData.yLabelIntervalFraction,
                    scrollable = chartEnabled,
                    onScrollMore = onPageSelected
                )
            }
        }
    }
}

/** Closing note of the sample page: more feeding analysis is on its way. */
@Composable
fun FeedingUpcomingFeature() {
    Text(
        text = "More feeding insights are coming soon.",
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        color = FeedingAnalysisTheme.colors.label,
        style = FeedingAnalysisTheme.typography.body
    )
}
