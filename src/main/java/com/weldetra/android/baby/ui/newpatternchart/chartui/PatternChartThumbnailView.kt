/*
 * Draws two read-only pattern charts, a screen-sized analysis view and a thumbnail, by stacking a
 * row header, a time column header, duration bars, log items, an optional translucent overlay and
 * an orange time indicator inside one Box. Both divide the screen width, minus picker insets and
 * horizontal padding, into seven columns. Both take a vertical scroll offset from timeToPx, so
 * that every child and the indicator canvas share one coordinate frame. timeToPx turns epoch
 * seconds into a pixel position within a day and applies the daylight offset from
 * getDayLightParams. Children get chartData keyed by list index, and their onSelect callbacks do
 * nothing.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.core.graphics.Insets
import com.weldetra.android.baby.ui.newpatternchart.getDayLightParams
import com.weldetra.android.baby.ui.newpatternchart.hasDaylightTransition
import com.weldetra.android.trion.data.SimpleDate

/**
 * Centres the visible band on the picker time. The default picker time is read from the clock
 * whenever a call omits it, so a recomposition without an explicit time can move the band.
 */
@Composable
fun PatternChartAnalysisView(
    modifier: Modifier = Modifier,
    logHeight: Dp,
    chartHeaderData: List<PatternChartHeaderData>,
    chartData: List<PatternChartColumn>,
    date: SimpleDate?,
    firstDayOfTheWeek: Int = 0,
    availableTimeSlot: Int = 7,
    horizontalPadding: Dp = 36.dp,
    verticalPadding: Dp = 20.dp,
    pickerPadding: Insets = Insets.of(0, 0, 0, 0),
    showPickerAtTimeWhichIsInEpochSeconds: Long = System.currentTimeMillis() / 1000,
) {
  Box(modifier = modifier) {
    val columnStartPadding = 6.dp
    // Picker insets are subtracted straight from the configuration's dp counts, so they are read
    // as dp here.
    val screenWidth = LocalConfiguration.current.screenWidthDp - pickerPadding.left - pickerPadding.right
    val contentHeight = LocalConfiguration.current.screenHeightDp - pickerPadding.top - pickerPadding.bottom
    // The width is always split into seven columns, whatever chartData.size is. For example,
    // screen width 360dp, padding 36dp and start padding 6dp give 318 / 7 ≈ 45.4dp per column. Any
    // columns past the seventh fall beyond visibleWidthPx.
    val columnWidth = (screenWidth.dp - horizontalPadding - columnStartPadding) / 7f
    val columnWidthPx = with(LocalDensity.current) { columnWidth.toPx() }
    val horizontalPaddingPx = with(LocalDensity.current) { horizontalPadding.toPx() }
    val verticalPaddingPx = with(LocalDensity.current) { verticalPadding.toPx() }
    // The full width of all columns, which the children receive under their height parameter.
    val chartWidth = chartData.size * columnWidth
    // The whole content height stands for one day, so a full 86400 seconds spans the screen
    // height.
    val chartHeight = contentHeight.dp
    val chartHeightPx = with(LocalDensity.current) { chartHeight.toPx() }
    val visibleWidthPx = with(LocalDensity.current) { screenWidth.dp.toPx() } - horizontalPaddingPx
    // This is the height of the visible chart band, which is logHeight less the header padding. It
    // is used as areaHeight and as the clip height. For example, logHeight 300dp and
    // verticalPadding 20dp leave a 280dp band.
    val verticalChartPaddingPx = with(LocalDensity.current) { logHeight.toPx() } - verticalPaddingPx
    // The scroll offset and the clip rectangle both use this as the reference top of the chart.
    val totalHeightPx = chartHeightPx - verticalChartPaddingPx
    val context = LocalContext.current
    // The picker time's position within the day, in pixels. It sets the scroll and is also where
    // the indicator is drawn.
    val scrollingIndicator = timeToPx(context, chartHeightPx, showPickerAtTimeWhichIsInEpochSeconds)
    // This centres the picker time in the band. With chart height H=2000, band V=600 and indicator
    // I=500, the offset is 2000 − (300 + 500) = 1200 and totalHeightPx is 1400. The band then runs
    // from 1400 − 1200 = 200 to 800 in chart space, so the indicator at 500 sits in its middle.
    val scrollOffsetPx = chartHeightPx - (verticalChartPaddingPx / 2f + scrollingIndicator)

    Box(modifier = Modifier.fillMaxSize()) {
      val contentStartPadding = horizontalPadding + columnStartPadding
      // The header sits below logHeight − verticalPadding and is clipped to the visible width and
      // to a verticalPadding-tall strip.
      PatternChartSimpleRowHeader(
          Modifier
              .fillMaxSize()
              .padding(
                  start = contentStartPadding,
                  top = logHeight - verticalPadding
              ),
          chartHeaderData,
          date,
          Color(128, 128, 128),
          columnWidth = columnWidth,
          width = chartWidth,
          leftInset = 0f,
          clipWidth = visibleWidthPx,
          clipHeight = verticalPaddingPx,
          clipOffset = 0f
      )
      // This gets the same height, band and scroll values as the chart bodies, so its time labels
      // line up with the bars.
      PatternChartSimpleColumnHeader(
          Modifier
              .padding(
                  start = columnStartPadding,
                  bottom = verticalPadding
              )
              .fillMaxSize(),
          chartHeight,
          totalHeightPx,
          verticalChartPaddingPx,
          horizontalPaddingPx,
          scrollOffsetPx,
          0.dp
      )
      // Map keys are column positions 0 until chartData.size. Daylight-change columns use header
      // indices, so headers and columns must be in the same order. With no headers, startDay
      // falls back to today.
      PatternChartDurations(
          modifier = Modifier
              .padding(
                  start = contentStartPadding,
                  bottom = verticalPadding
              )
              .fillMaxSize(),
          offset = Offset.Zero,
          durationItems = chartData.mapIndexed { index, column -> index to column.durationItems }.toMap(),
          count = chartData.size,
          height = chartWidth,
          unitHeight = chartHeight,
          chartTop = totalHeightPx,
          width = visibleWidthPx,
          areaHeight = verticalChartPaddingPx,
          chartBottom = scrollOffsetPx,
          startIndex = 0,
          startX = 0f,
          unitWidth = columnWidthPx,
          dstItemTop = 8.dp,
          highlightAlpha = false,
          babyCurrentIndex = -1,
          transitionIndex = chartHeaderData.mapIndexedNotNull { index, header ->
            if (hasDaylightTransition(context, header.date)) index else null
          },
          startDay = chartHeaderData.getOrNull(0)?.date ?: SimpleDate.today(),
          onSelect = {}
      )
      // Log items use the same index keys and geometry as the durations above, so each log lands
      // in its own column.
      PatternChartLogItems(
          modifier = Modifier
              .padding(
                  start = contentStartPadding,
                  bottom = verticalPadding
              )
              .fillMaxSize(),
          offset = Offset.Zero,
          logItems = chartData.mapIndexed { index, column -> index to column.logItems }.toMap(),
          count = chartData.size,
          height = chartWidth,
          unitHeight = chartHeight,
          chartTop = totalHeightPx,
          contentWidth = visibleWidthPx,
          areaHeight = verticalChartPaddingPx,
          chartBottom = scrollOffsetPx,
          startIndex = 0,
          startX = 0f,
          unitWidth = columnWidthPx,
          internalPadding = 15.dp,
          highlightAlpha = false,
          babyCurrentIndex = -1,
          hideText = false,
          onSelect = {}
      )

      // When firstDayOfTheWeek is above 4, a 60% white layer dims the columns from the content
      // start up to availableTimeSlot − firstDayOfTheWeek columns before the right edge. For
      // example, 7 − 6 leaves one column at the end undimmed.
      if (firstDayOfTheWeek > 4) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = contentStartPadding,
                    end = (availableTimeSlot - firstDayOfTheWeek) * columnWidth,
                    bottom = verticalPadding,
                )
                .background(Color.White.copy(alpha = 0.6f)),
            contentAlignment = Alignment.Center
        ) {}
      }

      // This is drawn last, so the indicator paints over every chart layer.
      Canvas(
          modifier = Modifier
              .fillMaxSize()
              .padding(
                  bottom = verticalPadding,
              )
      ) {
        // This uses the same shift as the chart children: band-space y values land on screen at y
        // minus (totalHeightPx − scrollOffsetPx).
        translate(
            top = -totalHeightPx + scrollOffsetPx
        ) {
          // The clip keeps only the visible band, so an indicator time outside the band is not
          // drawn.
          clipRect(
              left = 0f,
              top = totalHeightPx - scrollOffsetPx,
              right = size.width,
              bottom = totalHeightPx - scrollOffsetPx + verticalChartPaddingPx
          ) {
            val indicatorColor = Color(252, 141, 0)
            // The dot's x is the horizontal padding plus the column start padding, which is where
            // the chart content begins, since this canvas has no start padding.
            drawCircle(
                color = indicatorColor,
                radius = 3.dp.toPx(),
                center = Offset(
                    columnStartPadding.toPx() + horizontalPaddingPx,
                    scrollingIndicator
                ),
                style = Fill
            )
            // The line runs across the visible content width from the dot.
            drawLine(
                color = indicatorColor,
                start = Offset(
                    columnStartPadding.toPx() + horizontalPaddingPx,
                    scrollingIndicator
                ),
                end = Offset(
                    columnStartPadding.toPx() + (visibleWidthPx + horizontalPaddingPx),
                    scrollingIndicator
                ),
                strokeWidth = 0.5.dp.toPx()
            )
          }
        }
      }
    }
  }
}

/**
 * The picker time is required here and only sets the scroll. The indicator marks the current time,
 * so it shows only when now lies within half a band of the picker time.
 */
@Composable
fun PatternChartThumbnailView(
    modifier: Modifier = Modifier,
    verticalPadding: Dp,
    chartHeaderData: List<PatternChartHeaderData>,
    chartData: List<PatternChartColumn>,
    firstDayOfTheWeek: Int = 0,
    availableTimeSlot: Int = 7,
    horizontalPadding: Dp = 36.dp,
    verticalHeaderSpacing: Dp = 20.dp,
    pickerPadding: Insets = Insets.of(0, 0, 0, 0),
    showPickerAtTimeWhichIsInEpochSeconds: Long,
) {
  Box(modifier = modifier) {
    // Despite its name, this 4dp is used only as a vertical gap: it sits between the divider and
    // the header, shrinks the band, and adds to the bottom padding.
    val columnStartPadding = 4.dp
    val screenWidth = LocalConfiguration.current.screenWidthDp - pickerPadding.left - pickerPadding.right
    val contentHeight = LocalConfiguration.current.screenHeightDp - pickerPadding.top - pickerPadding.bottom
    // The column width has no start padding here. For example, 360dp − 36dp gives 324 / 7 ≈ 46.3dp
    // per column.
    val columnWidth = (screenWidth.dp - horizontalPadding) / 7f
    val columnWidthPx = with(LocalDensity.current) { columnWidth.toPx() }
    val horizontalPaddingPx = with(LocalDensity.current) { horizontalPadding.toPx() }
    val verticalHeaderSpacingPx = with(LocalDensity.current) { verticalHeaderSpacing.toPx() }
    val chartWidth = chartData.size * columnWidth
    // The day height leaves out the top area and the header strip, so a full day fills only what
    // remains.
    val chartHeight = contentHeight.dp - verticalPadding - verticalHeaderSpacing
    val chartHeightPx = with(LocalDensity.current) { chartHeight.toPx() }
    val visibleWidthPx = with(LocalDensity.current) { screenWidth.dp.toPx() } - horizontalPaddingPx
    // The band height is the top area less the header spacing and the 4dp gap. For example, 200dp
    // − 20dp − 4dp gives 176dp.
    val verticalChartPaddingPx = with(LocalDensity.current) {
      verticalPadding.toPx() - verticalHeaderSpacingPx - columnStartPadding.toPx()
    }
    val totalHeightPx = chartHeightPx - verticalChartPaddingPx
    val context = LocalContext.current
    // This works the same way as in the analysis view: the picker time ends up centred in the
    // band.
    val scrollOffsetPx =
      chartHeightPx - (verticalChartPaddingPx / 2f + timeToPx(context, chartHeightPx, showPickerAtTimeWhichIsInEpochSeconds))

    Box(modifier = Modifier.fillMaxSize()) {
      // The header strip ends exactly at verticalPadding. The divider above it sits 4dp higher.
      val headerTopPadding = verticalPadding - verticalHeaderSpacing
      Divider(
          modifier = Modifier
              .padding(top = headerTopPadding - columnStartPadding)
              .fillMaxWidth()
              .height(0.5.dp)
              .background(Color(0xFFE0E0E0))
      )
      PatternChartSimpleRowHeaderNew(
          modifier = Modifier
              .padding(top = headerTopPadding)
              .fillMaxWidth()
              .height(verticalHeaderSpacing),
          dates = chartHeaderData,
          columnWidth = columnWidth,
      )
      val contentBottomPadding = columnStartPadding + verticalHeaderSpacing
      // The time line is given only the picker time and the shared bottom padding. It takes no
      // pixel geometry from this function.
      PatternChartSimpleColumnHeaderTimeLine(
          modifier = Modifier
              .fillMaxSize()
              .padding(
                  bottom = contentBottomPadding
              ),
          timeSeconds = showPickerAtTimeWhichIsInEpochSeconds
      )

      // The content starts at horizontalPadding with no extra column start padding. dstItemTop is
      // 0 and fillGap is on, which sets this call apart from the analysis view.
      PatternChartDurations(
          modifier = Modifier
              .fillMaxSize()
              .padding(
                  start = horizontalPadding,
                  bottom = contentBottomPadding,
              ),
          offset = Offset.Zero,
          durationItems = chartData.mapIndexed { index, column -> index to column.durationItems }.toMap(),
          count = chartData.size,
          height = chartWidth,
          unitHeight = chartHeight,
          chartTop = totalHeightPx,
          width = visibleWidthPx,
          areaHeight = verticalChartPaddingPx,
          chartBottom = scrollOffsetPx,
          startIndex = 0,
          startX = 0f,
          unitWidth = columnWidthPx,
          dstItemTop = 0.dp,
          highlightAlpha = false,
          babyCurrentIndex = -1,
          transitionIndex = chartHeaderData.mapIndexedNotNull { index, header ->
            if (hasDaylightTransition(context, header.date)) index else null
          },
          startDay = chartHeaderData.getOrNull(0)?.date ?: SimpleDate.today(),
          fillGap = true,
          onSelect = {}
      )
      // Text is hidden here, and there is no internal padding, to suit the thumbnail's small size.
      PatternChartLogItems(
          modifier = Modifier
              .fillMaxSize()
              .padding(
                  start = horizontalPadding,
                  bottom = contentBottomPadding,
              ),
          offset = Offset.Zero,
          logItems = chartData.mapIndexed { index, column -> index to column.logItems }.toMap(),
          count = chartData.size,
          height = chartWidth,
          unitHeight = chartHeight,
          chartTop = totalHeightPx,
          contentWidth = visibleWidthPx,
          areaHeight = verticalChartPaddingPx,
          chartBottom = scrollOffsetPx,
          startIndex = 0,
          startX = 0f,
          unitWidth = columnWidthPx,
          internalPadding = 0.dp,
          highlightAlpha = false,
          babyCurrentIndex = -1,
          hideText = true,
          fillGap = true,
          onSelect = {}
      )

      // This works like the analysis overlay, but it is tinted with the theme's secondary colour
      // rather than white.
      if (firstDayOfTheWeek > 4) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = horizontalPadding,
                    end = columnWidth * (availableTimeSlot - firstDayOfTheWeek),
                    bottom = contentBottomPadding,
                )
                .background(MaterialTheme.colors.secondary.copy(alpha = 0.6f)),
            contentAlignment = Alignment.Center
        ) {}
      }

      // The indicator line marks the current time.
      val currentTimePx = timeToPx(context, chartHeightPx, System.currentTimeMillis() / 1000)
      // The canvas shares the children's bottom padding, so its translate and clip match their
      // band.
      Canvas(
          modifier = Modifier
              .fillMaxSize()
              .padding(
                  bottom = contentBottomPadding
              )
      ) {
        translate(
            top = -totalHeightPx + scrollOffsetPx
        ) {
          clipRect(
              left = 0f,
              top = totalHeightPx - scrollOffsetPx,
              right = size.width,
              bottom = totalHeightPx - scrollOffsetPx + verticalChartPaddingPx
          ) {
            val indicatorColor = Color(252, 141, 0)
            // The x position is horizontalPaddingPx alone, matching the content start used by the
            // durations and logs.
            drawCircle(
                color = indicatorColor,
                radius = 3.dp.toPx(),
                center = Offset(
                    horizontalPaddingPx,
                    currentTimePx
                ),
                style = Fill
            )
            // The line spans the visible width from the content start.
            drawLine(
                color = indicatorColor,
                start = Offset(
                    horizontalPaddingPx,
                    currentTimePx
                ),
                end = Offset(
                    visibleWidthPx + horizontalPaddingPx,
                    currentTimePx
                ),
                strokeWidth = 0.5.dp.toPx()
            )
          }
        }
      }
    }
  }
}

/**
 * Maps a time in epoch seconds to its vertical position within a day drawn [totalHeight] pixels tall,
 * shifted by the daylight offset once the offset's start time has passed.
 */
fun timeToPx(context: Context, totalHeight: Float, timeInSeconds: Long): Float {
  // Positions are measured from the day's start, so a full 86400 seconds spans totalHeight.
  val date = SimpleDate.fromTimestamp(timeInSeconds)
  // The daylight parameters are looked up for the calendar date of the given time, not for the
  // date of the chart's first column.
  val params = getDayLightParams(context, date)
  // offSet is added to a value in seconds, so it is in seconds. The result can pass totalHeight:
  // with totalHeight 1000, a time 86000 seconds into the day plus a 3600-second offset maps to
  // 89600 / 86400 × 1000 ≈ 1037px.
  val offset = params.offSet
  // Only when the offset is nonzero and the time is strictly after params.nextTransitionSec, and
  // then it is added once.
  val adjustedTime = if (offset != 0L && timeInSeconds > params.nextTransitionSec) timeInSeconds + offset else timeInSeconds
  // For example, 21600 seconds after the day's start with totalHeight 1000 gives 21600 / 86400
  // × 1000 = 250px.
  return (adjustedTime - date.toEpochSecondsFromMillis()) * 1f / 86400 * totalHeight
}
