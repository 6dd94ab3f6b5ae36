/*
 * Draws the feeding-analysis daily-total card. FeedingDailyTotalCard takes one nullable
 * BarChartData per feeding type and draws a FeedingTypeDailyTotal section for each non-null entry,
 * picking that section's icon, title, colors and legend labels from the entry's index. Each
 * section stacks a title pill, a ScrollableBarChart fed from the entry's data, an optional color
 * legend, and a row of average-line and spit-up legends. Scroll callbacks from each chart are
 * tagged with their section index before they reach the card's onScrollMore. When sample data is
 * present and allowed, the chart column goes through the isSample modifier and an add-log hint is
 * drawn over it.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.Insets

@Composable
fun FeedingDailyTotalCard(
  modifier: Modifier = Modifier,
  feedingDailyTotalData: List<BarChartData?>,
  showSampleHint: Boolean,
  onScrollMore: (Int, Int) -> Unit,
) {
  GradientCornerCard(
    modifier = modifier,
    colorStart = Color(255, 171, 44),
    colorEnd = Color(255, 209, 44),
  ) {
    BoxWithConstraints(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentSize(),
      contentAlignment = Alignment.Center,
    ) {
      // True only when the caller allows the hint and at least one non-null entry has isSample
      // set; null entries never count. For example, [null, sample, real] with showSampleHint true
      // gives true, while the same list with showSampleHint false gives false.
      val showEmptyHint = showSampleHint && feedingDailyTotalData.any { it?.isSample == true }
      Column {
        Text(
          modifier = Modifier.wrapContentSize(),
          text = "DAILY TOTAL",
          color = Color.White,
          style = FeedingAnalysisTheme.typography.header
        )
        Spacer(modifier = Modifier.height(12.dp))
        Column(modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .background(
            Color.White,
            RoundedCornerShape(12.dp)
          )
          .isSample(showEmptyHint, false)) {
          // The list position picks the feeding type, so entries must be ordered by type. A null
          // entry skips its section, but later entries keep their own index: [a, null, c] draws
          // sections 0 (BREASTFEEDING) and 2 (SOLID).
          feedingDailyTotalData.forEachIndexed { index, data ->
            if (data != null) {
              // Keyed on onScrollMore and index, so the wrapper lambda is reused across
              // recompositions until either key changes. It adds the section index in front of the
              // chart's value, so value 3 from section 1 calls onScrollMore(1, 3).
              val finalOnScrollMore = remember(onScrollMore, index) { { value: Int -> onScrollMore(index, value) } }
              FeedingTypeDailyTotal(
                modifier = Modifier
                  .fillMaxWidth()
                  .wrapContentHeight(),
                iconRes = feedingIconRes(index),
                title = when (index) {
                  // Any index of 2 or more falls through to SOLID.
                  0 -> "BREASTFEEDING"
                  1 -> "BOTTLE"
                  else -> "SOLID"
                },
                accentColor = feedingAccentColor(index),
                chartColors = feedingGradientColors(index),
                showBars = true,
                legendList = feedingTypeLabels(index),
                complementData = data.complementData,
                chartData = data.chartData,
                extraInfo = data.extraInfo,
                yLabels = data.yLabels,
                yAxisUnitName = data.yAxisUnitName,
                yLabelIntervalFraction = data.yLabelIntervalFraction,
                avgLine = data.avgLine,
                spit = data.spit,
                onScrollMore = finalOnScrollMore
              )
            }
          }
        }
      }
      // Placed after the Column in the same BoxWithConstraints with centered content alignment, so
      // the hint is drawn centered on top of the charts rather than below them.
      if (showEmptyHint) {
        AddLogView(
          modifier = Modifier.wrapContentSize(),
          hint = "You haven't logged any feeding data in recent 30 days. ",
        )
      }
    }
  }
}

/**
 * Lays out one feeding-type section top to bottom: title pill, fixed-height chart, then legends
 * that appear only when their data exists. With all defaults it draws an empty scrollable chart
 * with no legends.
 */
@Composable
fun FeedingTypeDailyTotal(
  modifier: Modifier = Modifier,
  @DrawableRes iconRes: Int,
  title: String,
  accentColor: Color = FeedingAnalysisTheme.colors.highlight,
  chartColors: List<Color> = listOf(FeedingAnalysisTheme.colors.highlight),
  showBars: Boolean = true,
  legendList: List<String> = emptyList(),
  complementData: List<Pair<String, BarChartDataPoint>> = emptyList(),
  chartData: List<Pair<String, BarChartDataPoint>> = emptyList(),
  extraInfo: List<String> = emptyList(),
  yLabels: List<String> = emptyList(),
  yAxisUnitName: String = "",
  yLabelIntervalFraction: Float = 1f,
  avgLine: BarChartDataPoint? = null,
  spit: List<Boolean> = emptyList(),
  scrollable: Boolean = true,
  showAvgLine: Boolean = false,
  onScrollMore: (Int) -> Unit,
) {
  Column(
    modifier = modifier.padding(vertical = 16.dp),
    verticalArrangement = Arrangement.Top
  ) {
    FeedingTypeDailyTotalTitle(accentColor = accentColor, iconRes = iconRes, title = title)
    Spacer(modifier = Modifier.height(12.dp))
    // Insets.of takes left, top, right, bottom, so the chart gets 40 left, 32 top, 16 right and 25
    // bottom as raw integers.
    val graphPad = Insets.of(
      40, 32, 16, 25
    )
    // avgLine becomes the chart's horizontal line in accentColor. showAvgLine is passed separately
    // as showGridLine and does not control whether avgLine is drawn.
    ScrollableBarChart(
      modifier = Modifier
        .fillMaxWidth()
        .height(160.dp),
      pad = graphPad,
      minHeight = 160,
      complementsBars = complementData,
      rawBars = chartData,
      barColors = chartColors,
      topLayer = showBars,
      extraInfo = extraInfo,
      yLabels = yLabels,
      yLabelUnit = yAxisUnitName,
      yLabelVisibleFraction = yLabelIntervalFraction,
      horizontalLine = avgLine,
      horizontalLineColor = accentColor,
      spit = spit,
      scrollable = scrollable,
      showGridLine = showAvgLine,
      onScrollMore = onScrollMore
    )

    // The color legend and its 8dp top gap are skipped entirely when no labels are given.
    if (legendList.isNotEmpty()) {
      Spacer(modifier = Modifier.height(8.dp))
      FeedingTypeLegend(
        modifier = Modifier
          .wrapContentSize()
          .align(Alignment.CenterHorizontally),
        legendList = legendList,
        chartColors = chartColors
      )
    }

    Spacer(modifier = Modifier.height(8.dp))
    Row(
      modifier = Modifier
        .wrapContentSize()
        .align(Alignment.CenterHorizontally)
    ) {
      // Each legend shows only when its data exists: avgLine non-null for the average legend, a
      // non-empty spit list for the spit-up legend.
      if (avgLine != null) {
        FeedingAvgLegend(color = accentColor)
      }
      // The 22dp gap appears only when both legends show, so a single legend has no stray leading
      // or trailing space.
      if (avgLine != null && spit.isNotEmpty()) {
        Spacer(modifier = Modifier.width(22.dp))
      }
      if (spit.isNotEmpty()) {
        SpitUpLegend()
      }
    }
  }
}

@Composable
fun FeedingTypeDailyTotalTitle(
  accentColor: Color,
  @DrawableRes iconRes: Int,
  title: String
) {
  // A pill rounded only on its right end, tinted with the accent color at 10% alpha; its width
  // follows the icon, the title and the 12dp spacers on each side.
  Row(
    modifier = Modifier
      .wrapContentWidth()
      .height(34.dp)
      .background(
        accentColor.copy(alpha = 0.1f),
        RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)
      )
  ) {
    Spacer(modifier = Modifier.width(12.dp))
    Image(
      modifier = Modifier
        .size(18.dp)
        .align(Alignment.CenterVertically),
      painter = painterResource(iconRes),
      contentDescription = ""
    )
    Spacer(modifier = Modifier.width(10.dp))
    Text(
      modifier = Modifier
        .wrapContentSize()
        .align(Alignment.CenterVertically),
      text = title,
      color = accentColor,
      style = FeedingAnalysisTheme.typography.title
    )
    Spacer(modifier = Modifier.width(12.dp))
  }
}

@Composable
fun FeedingTypeLegend(
  modifier: Modifier,
  legendList: List<String>,
  chartColors: List<Color>
) {
  Row(modifier = modifier) {
    legendList.forEachIndexed { index, item ->
      Row {
        // A 24dp gap goes before every item except the first, so there is no leading space.
        if (index != 0) {
          Spacer(modifier = Modifier.width(24.dp))
        }

        // A Spacer with a background serves as a 12dp solid color swatch.
        Spacer(modifier = Modifier
          .size(12.dp)
          .background(chartColors[index])
          .align(Alignment.CenterVertically))

        Spacer(modifier = Modifier.width(6.dp))

        Text(
          modifier = Modifier.wrapContentSize(),
          text = item,
          color = FeedingAnalysisTheme.colors.highlight,
          style = FeedingAnalysisTheme.typography.body
        )
      }
    }
  }
}

@Composable
fun SpitUpLegend() {
  Row(modifier = Modifier.wrapContentSize()) {
    // A 6dp filled circle in the spit color serves as the spit-up marker.
    Spacer(modifier = Modifier
      .size(6.dp)
      .background(FeedingAnalysisTheme.colors.spit, CircleShape)
      .align(Alignment.CenterVertically))

    Spacer(modifier = Modifier.width(8.dp))

    Text(
      modifier = Modifier.wrapContentSize(),
      text = "Spit-up/Vomiting",
      color = FeedingAnalysisTheme.colors.highlight,
      style = FeedingAnalysisTheme.typography.body
    )
  }
}

@Composable
fun FeedingAvgLegend(color: Color) {
  Row(modifier = Modifier.wrapContentSize()) {
    // Draws a 20dp dashed line with a 1dp stroke, made of 6dp dashes and 2dp gaps. Two full 8dp
    // cycles cover 16dp, and the last 4dp shows part of a third dash.
    Canvas(
      modifier = Modifier
        .width(20.dp)
        .height(1.dp)
        .align(Alignment.CenterVertically),
      onDraw = {
        drawLine(
          color = color,
          start = Offset(0f, 0f),
          end = Offset(20.dp.toPx(), 0f),
          strokeWidth = 1.dp.toPx(),
          pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(6.dp.toPx(), 2.dp.toPx()),
            0f
          )
        )
      }
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
      modifier = Modifier.wrapContentSize(),
      text = "Avg of past 7 days",
      color = FeedingAnalysisTheme.colors.highlight,
      style = FeedingAnalysisTheme.typography.body
    )
  }
}
