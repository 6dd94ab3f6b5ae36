/*
 * Draws a day-by-day pattern chart in Compose. PatternChartWithTabs derives the premium, sample
 * and overlay flags from the view model and passes them, with its header, column and detail maps,
 * to PatternChart. PatternChart keeps its scroll offsets, zoom scale and selection in remembered
 * state. It turns them into a first visible column and a pixel offset inside that column, and
 * hands both to the grid, header, duration and log layers so they all translate and clip alike.
 * Taps select a column or a point, selections feed the bottom detail panels, and edit callbacks
 * open the screen matching the item type.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.Insets
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartViewModel
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.baby.ui.newpatternchart.getDayLightParams
import com.weldetra.android.baby.ui.newpatternchart.hasDaylightTransition
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import kotlin.math.floor
import timber.log.Timber

/**
 * The horizontal offset is measured from the right end of the chart: 0 shows the last columns and
 * maxHorizontalOffset shows column 0. Layers translate vertically by verticalOffset -
 * maxVerticalOffset, so maxVerticalOffset shows the top of the scaled chart and 0 shows its
 * bottom.
 */
@Composable
fun PatternChart(
    modifier: Modifier = Modifier,
    model: NewPatternChartViewModel = viewModel(),
    bottomInset: Dp,
    columnWidth: Dp = 60.dp,
    rowHeaderWidth: Dp = 52.dp,
    columnHeaderHeight: Dp = 30.dp,
    insets: Insets = Insets.of(0, 0, 0, 0),
    selectedTab: PatternChartTab,
    chartHeaderData: Map<Int, PatternChartHeaderData>,
    chartData: Map<Int, PatternChartColumn>,
    chartDetailData: Map<Int, PatternChartDailyDetailData>,
    selectedIndex: Int,
    startDay: SimpleDate,
    hideDetail: Boolean,
    isPremium: Boolean,
    showLogOverlay: Boolean,
    showLockOverlay: Boolean,
    showSample: Boolean,
    onDelete: (TimeLineItem) -> Unit,
) {
  val ctx = LocalContext.current
  // With no column data nothing is drawn, and none of the state below is created.
  if (chartData.isEmpty()) {
    return
  }
  // The screen size minus the window insets, whose int values are used directly as dp.
  val windowWidth = LocalConfiguration.current.screenWidthDp.dp - insets.left.dp - insets.right.dp
  val windowHeight = LocalConfiguration.current.screenHeightDp.dp - insets.top.dp - insets.bottom.dp
  val density: Density = LocalDensity.current
  // The zoom factor only stretches the chart height; columns keep their width.
  var scale by remember {
    mutableStateOf(1F)
  }
  val chartWidth = columnWidth * model.columnCount
  // The height left for the chart at scale 1. PatternChartWithTabs sets bottomInset to its 50dp
  // tab row plus its own inset.
  val chartHeight = windowHeight - bottomInset
  val scaledChartHeight = chartHeight * scale
  val columnWidthPx = with(density) { columnWidth.toPx() }
  val rowHeaderWidthPx = with(density) { rowHeaderWidth.toPx() }
  val columnHeaderHeightPx = with(density) { columnHeaderHeight.toPx() }

  var horizontalOffset by remember {
    mutableStateOf(0F)
  }

  var verticalOffset by remember {
    mutableStateOf(0F)
  }

  var isHorizontalScrolling by remember {
    mutableStateOf(false)
  }

  var isVerticalScrolling by remember {
    mutableStateOf(false)
  }

  // The last tap below the column header, in the padded box's pixel space, or (-1, -1) before any
  // tap. The duration and log layers receive it to hit-test their items.
  var selectedCircle by remember { mutableStateOf(Offset(-1F, -1F)) }

  // A pinch multiplies the scale, and the floor of 1 keeps the chart at least chartHeight tall;
  // there is no upper bound. Pan and rotation from the gesture are ignored.
  val state = rememberTransformableState { zoomChange, offsetChange, rotationChange ->
    scale *= zoomChange
    scale = scale.coerceAtLeast(1f)
  }

  // The index of the column whose daily details are shown, or -1 for none. Picking an item resets
  // it to -1, and tapping a header clears selectedItem, so each tap path leaves only one selection
  // set.
  var selectedColumnIndex = remember {
    Timber.i("pattern chart select column change 5(init)")
    mutableStateOf(-1)
  }

  // The duration or log item picked on the chart; its detail is fetched through
  // model.getItemDetail.
  var selectedItem = remember {
    mutableStateOf<PatternChartItem?>(null)
  }

  // The total column width minus the width visible right of the row header. Example: 30 columns of
  // 60dp and a 360dp window give 1800 - 360 + 52 = 1492dp.
  val maxHorizontalOffset = with(density) { (chartWidth - windowWidth + rowHeaderWidth).toPx() }
  // Because chartHeight is windowHeight - bottomInset, this equals scaledChartHeight -
  // chartHeight. It is 0 at scale 1, and a 600dp chart at scale 1.5 gets 300dp of vertical scroll.
  val maxVerticalOffset = with(density) { (scaledChartHeight - windowHeight + bottomInset).toPx() }
  val visibleWidthPx = with(density) { windowWidth.toPx() } - rowHeaderWidthPx
  val chartHeightPx = with(density) { chartHeight.toPx() }
  // Two extra columns cover the partly visible ones at both edges. Example: 330px visible with
  // 60px columns gives floor(5.5) + 2 = 7.
  val visibleColumnCount = floor(visibleWidthPx / columnWidthPx).toInt() + 2
  val visibleColumnsWidth = columnWidth * visibleColumnCount
  // Horizontal dragging needs premium access and no sample-data overlay.
  val scrollable = isPremium && !showLogOverlay

  // A chart that is neither scrollable nor in sample mode stays pinned at offset 0, the right end,
  // whatever horizontalOffset holds.
  val offsetHorizontalWithLimit = derivedStateOf {
    if (!scrollable && !showSample) {
      0F
    } else {
      Timber.i("pattern chart offset horizontal with limit: $horizontalOffset")
      horizontalOffset
    }
  }

  val offsetVerticalWithLimit by derivedStateOf { verticalOffset }

  var lastEndVisibleItemIndex = derivedStateOf {
    // This is always one less than visibleFirstIndex. It drives loadPrev and the month label.
    floor((maxHorizontalOffset - offsetHorizontalWithLimit.value) / columnWidthPx).toInt() - 1
  }

  // The pixels between the chart's left end and the view edge, divided by the column width.
  // Example: a max of 1492px minus an offset of 1242px leaves 250px, so with 60px columns this is
  // 4.
  val visibleFirstIndex = derivedStateOf {
    floor((maxHorizontalOffset - offsetHorizontalWithLimit.value) / columnWidthPx).toInt()
  }

  // The same value as visibleFirstIndex, read directly and passed to the layers as their first
  // column.
  val startColumn by derivedStateOf {
    floor((maxHorizontalOffset - offsetHorizontalWithLimit.value) / columnWidthPx).toInt()
  }

  // offset inside the first visible column, a whole column when it ends exactly on the edge
  val realOffset by derivedStateOf {
    // Continuing the example, 250 - 4 * 60 = 10px of column 4 lies hidden left of the edge. The
    // overlay canvas below translates by -realOffset to match.
    val offset = maxHorizontalOffset - offsetHorizontalWithLimit.value - startColumn * columnWidthPx
    if (offset != 0F) offset else columnWidthPx
  }

  // Reruns when the tab, the selected index or a mode flag changes. It scrolls so the selected
  // column ends at the right edge: with 30 columns, selectedIndex 29 gives offset 0 and
  // selectedIndex 20 gives 9 column widths. The column is then selected for details only when the
  // chart is scrollable or in sample mode and details are not hidden; otherwise the selection is
  // cleared.
  LaunchedEffect(selectedTab, selectedIndex, hideDetail, isPremium, scrollable, showSample) {
    horizontalOffset = (model.columnCount - selectedIndex - 1) * columnWidthPx; Timber.d(
        "pattern chart horizontal offset: $horizontalOffset")

    val selected =
      if ((scrollable || showSample) && !hideDetail) {
        val column = chartData[selectedIndex]
        Blaster.log("button_click_log_summary_select_date", "date", column?.date.toString())
        selectedIndex
      } else {
        -1
      }
    selectedColumnIndex.value = selected
    Timber.i("pattern chart select column change 1, isPremium: $isPremium, need log: ${model.hasSample.value}, scrollable $scrollable, need blur $showSample, hide detail $hideDetail")
  }

  // The tap detector restarts only when its pointerInput keys change. It reads offsets and header
  // data through these updated-state holders so it sees current values rather than those captured
  // when it started.
  val currentMaxHorizontalOffset by rememberUpdatedState(maxHorizontalOffset)
  val currentHorizontalOffset by rememberUpdatedState(offsetHorizontalWithLimit.value)
  val currentChartHeaderData by rememberUpdatedState(chartHeaderData)

  Box(modifier = modifier) {
    // Tap detection, pinch zoom, vertical scrolling and horizontal scrolling all sit on this one
    // padded box, each handling its own gesture.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(start = insets.left.dp, top = insets.top.dp, end = insets.right.dp,
            bottom = insets.bottom.dp)
        .pointerInput(isPremium || showSample, selectedTab) {
          // A tap in the header strip selects the column under the finger, but only in premium or
          // sample mode and only when that column has header data. Example: with 250px scrolled
          // past the left end, a tap 20px right of the row header gives floor(270 / 60) = 4. A tap
          // below the header only records selectedCircle.
          detectTapGestures(onTap = { tapOffset ->
            if (tapOffset.y < columnHeaderHeightPx) {
              if (isPremium || showSample) {
                val index = floor((currentMaxHorizontalOffset - currentHorizontalOffset + tapOffset.x - rowHeaderWidthPx) / columnWidthPx).toInt()
                if (currentChartHeaderData.containsKey(index)) {
                  selectedItem.value = null
                  selectedColumnIndex.value = index
                  Timber.i("pattern chart select column change 2")
                }
              }
            } else {
              selectedCircle = tapOffset
            }
          })
        }
        .transformable(state = state, lockRotationOnZoomPan = false)
        .scrollable(
            state = rememberScrollableState { delta ->
              verticalOffset += delta
              // This keeps the vertical offset within 0..maxVerticalOffset, yet the whole delta is
              // returned as consumed.
              verticalOffset = verticalOffset.coerceAtMost(maxVerticalOffset).coerceAtLeast(0F)
              if (delta != 0F) {
                // The two shadow flags are exclusive, and each stays set until a scroll in the
                // other direction.
                isVerticalScrolling = true
                isHorizontalScrolling = false
              }
              delta
            },
            orientation = Orientation.Vertical,
            enabled = true,
            reverseDirection = false,
            flingBehavior = ScrollableDefaults.flingBehavior())
        .scrollable(
            state = rememberScrollableState { delta ->
              horizontalOffset += delta
              // Clamped to 0..maxHorizontalOffset. The unclamped delta is returned, so the scroll
              // system counts it as fully consumed even at an end.
              horizontalOffset = horizontalOffset.coerceAtMost(maxHorizontalOffset).coerceAtLeast(0F)
              Timber.d("pattern chart scrolled, horizontal offset: $horizontalOffset")
              if (delta != 0F) {
                isHorizontalScrolling = true
                isVerticalScrolling = false
              }
              // A positive delta moves toward earlier columns and calls loadNext with the first
              // visible index; a negative one calls loadPrev with the index just left of it. Both
              // run on every nonzero delta, even when the offset is already clamped at an end.
              if (delta > 0F) {
                model.loadNext(visibleFirstIndex.value)
              }
              if (delta < 0F) {
                model.loadPrev(lastEndVisibleItemIndex.value)
              }
              delta
            },
            orientation = Orientation.Horizontal,
            enabled = scrollable,
            reverseDirection = false,
            flingBehavior = ScrollableDefaults.flingBehavior())) {

      // Every layer gets the same visible count, width, clip size, first column, realOffset and
      // column width, which keeps their columns lined up.
      val headerGridData = chartHeaderData.mapValues { it.value.infos }
      PatternChartGrid(modifier = Modifier
          .fillMaxSize()
          .padding(start = rowHeaderWidth), headerGridData, selectedColumnIndex.value,
          visibleColumnCount, visibleColumnsWidth, visibleWidthPx,
          chartHeightPx + columnHeaderHeightPx, startColumn, realOffset, columnWidthPx)

      // Whether the scale is above 1.8 is passed as a flag, together with the offsets that let
      // this layer follow the scaled height.
      PatternChartMarkLine(modifier = Modifier
          .fillMaxSize()
          .padding(start = rowHeaderWidth, top = columnHeaderHeight),
          scale > 1.8f, visibleColumnsWidth, scaledChartHeight, maxVerticalOffset, visibleWidthPx,
          chartHeightPx, offsetVerticalWithLimit, realOffset)

      PatternChartRowHeader(modifier = Modifier
          .fillMaxSize()
          .padding(start = rowHeaderWidth),
          chartHeaderData, selectedColumnIndex.value, model.endDate,
          visibleCount = visibleColumnCount, width = visibleColumnsWidth,
          clipWidth = visibleWidthPx, clipHeight = columnHeaderHeightPx,
          firstIndex = startColumn, leftInset = realOffset, columnWidth = columnWidthPx)

      // The month label in the top-left corner shows the column just left of the first visible
      // one. It is empty when that index has no header entry, such as -1 when column 0 is at the
      // edge.
      Text(text = if (chartHeaderData.keys.contains(lastEndVisibleItemIndex.value)) {
        val format = "MMM\nyyyy"
        chartHeaderData[lastEndVisibleItemIndex.value]!!.date.format(format)
      } else {
        ""
      }, modifier = Modifier
          .wrapContentSize()
          .padding(start = 8.dp, top = 2.dp),
          style = TextStyle(color = Color(51, 51, 51), fontSize = 12.sp,
              fontWeight = FontWeight(400), fontFamily = FontFamily(Typeface.SANS_SERIF),
              textAlign = TextAlign.Center))

      PatternChartColumnHeader(Modifier
          .fillMaxSize()
          .padding(top = columnHeaderHeight),
          scale > 1.8f, scaledChartHeight, maxVerticalOffset, chartHeightPx, rowHeaderWidthPx,
          offsetVerticalWithLimit)

      // durations
      val durationData = chartData.mapValues { it.value.durationItems }
      // The keys of the columns whose date has a daylight-saving transition, passed to the
      // duration layer as transitionIndex.
      val dayLightChangeIndexes = chartHeaderData.entries.mapNotNull {
        if (hasDaylightTransition(ctx, it.value.date)) it.key else null
      }.toList()
      PatternChartDurations(Modifier
          .fillMaxSize()
          .padding(start = rowHeaderWidth, top = columnHeaderHeight),
          selectedCircle, durationData, visibleColumnCount, visibleColumnsWidth, scaledChartHeight,
          maxVerticalOffset, visibleWidthPx, chartHeightPx, offsetVerticalWithLimit, startColumn,
          realOffset, columnWidthPx,
          highlightAlpha = showSample,
          babyCurrentIndex = selectedIndex,
          transitionIndex = dayLightChangeIndexes,
          startDay = startDay,
          onSelect = { selectedDuration ->
            selectedItem.value = selectedDuration
            selectedColumnIndex.value = -1
            model.getItemDetail(selectedDuration)
            Timber.i("pattern chart select column change 3")
          })

      // logs
      val itemData = chartData.mapValues { it.value.logItems }
      PatternChartLogItems(modifier = Modifier
          .fillMaxSize()
          .padding(start = rowHeaderWidth, top = columnHeaderHeight),
          selectedCircle, itemData, visibleColumnCount, visibleColumnsWidth, scaledChartHeight,
          maxVerticalOffset, visibleWidthPx, chartHeightPx, offsetVerticalWithLimit, startColumn,
          realOffset, columnWidthPx,
          highlightAlpha = showSample,
          babyCurrentIndex = selectedIndex,
          onSelect = { clicked ->
            selectedItem.value = clicked
            selectedColumnIndex.value = -1
            model.getItemDetail(clicked)
            Timber.i("pattern chart select column change 4")
          })

      // The depth of the gradient used by both scroll shadows.
      val shadowWidthPx = with(LocalDensity.current) { 3.dp.toPx() }
      // A shadow appears under the column header during vertical scrolling and along the row
      // header during horizontal scrolling.
      if (isVerticalScrolling) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(3.dp)
            .offset(y = columnHeaderHeight)
            .background(Brush.verticalGradient(
                listOf(Color.Black.copy(alpha = 0.1F), Color.Black.copy(alpha = 0F)),
                startY = 0F, endY = shadowWidthPx)))
      }
      if (isHorizontalScrolling) {
        Spacer(modifier = Modifier
            .width(3.dp)
            .fillMaxHeight()
            .offset(x = rowHeaderWidth)
            .background(Brush.horizontalGradient(
                listOf(Color.Black.copy(alpha = 0.1F), Color.Black.copy(alpha = 0F)),
                startX = 0F, endX = shadowWidthPx)))
      }

      // A translucent white wash for the log and lock overlays. It uses the layers' translate and
      // clip so it stays aligned, and in sample mode it is two column widths shorter, leaving the
      // right end of the drawn area uncovered.
      if (showLogOverlay || showLockOverlay) {
        Canvas(modifier = Modifier
            .width(visibleColumnsWidth)
            .fillMaxHeight()
            .padding(start = rowHeaderWidth, top = columnHeaderHeight)) {
          translate(-realOffset, offsetVerticalWithLimit - maxVerticalOffset) {
            clipRect(realOffset, maxVerticalOffset - offsetVerticalWithLimit,
                realOffset + visibleWidthPx,
                maxVerticalOffset - offsetVerticalWithLimit + chartHeightPx) {
              drawRect(color = Color.White.copy(alpha = 0.6F),
                  size = Size(visibleColumnsWidth.toPx() - (if (showSample) columnWidthPx * 2 else 0F),
                      scaledChartHeight.toPx()))
            }
          }
        }
      }

      // show overlay for non-premium
      if (showLockOverlay) {
        // In sample mode the lock overlay stops one column width short of the right edge.
        PatternChartLockOverlay(Modifier
            .fillMaxSize()
            .padding(start = rowHeaderWidth, end = if (showSample) columnWidth else 0.dp))
      }

      if (showLogOverlay) {
        PatternChartLogOverlay(
            Modifier
                .fillMaxSize()
                .padding(start = rowHeaderWidth),
            model.isBabyUnborn
        )
      } else {
        // current time line
        Canvas(modifier = Modifier
            .fillMaxSize()
            .padding(top = columnHeaderHeight)) {
          // Uses the layers' vertical translate and clip, so the time line scrolls and zooms with
          // the chart.
          translate(0F, offsetVerticalWithLimit - maxVerticalOffset) {
            clipRect(0F, maxVerticalOffset - offsetVerticalWithLimit, size.width,
                maxVerticalOffset - offsetVerticalWithLimit + chartHeightPx) {
              // Today's daylight parameters decide whether the offset is added once now is past
              // the next transition. The progress is the seconds since today's date value divided
              // by 86400. Example: 21600 seconds gives 0.25, so the line sits a quarter of the way
              // down the scaled chart.
              val params = getDayLightParams(ctx, SimpleDate.today())
              val now = System.currentTimeMillis() / 1000L
              val dayLightOffset = params.offSet
              val dayProgress = ((if (dayLightOffset != 0L && now > params.nextTransitionSec) now + dayLightOffset else now) -
                  SimpleDate.today().toEpochSecondsFromMillis()) * 1.0F / 86400
              val lineY = scaledChartHeight.toPx() * dayProgress
              val lineColor = Color(252, 141, 0)
              drawCircle(color = lineColor, radius = 3.dp.toPx(),
                  center = Offset(12.dp.toPx(), lineY), style = Fill)
              drawLine(color = lineColor, start = Offset(12.dp.toPx(), lineY),
                  end = Offset(visibleWidthPx + rowHeaderWidthPx, lineY), strokeWidth = 0.5.dp.toPx())
            }
          }
        }
      }
    }

    // details
    PatternChartDailyDetails(Modifier
        .align(Alignment.BottomCenter)
        .clickable { },
        if (selectedColumnIndex.value >= 0 && !showLogOverlay &&
            (selectedTab == allTab && selectedColumnIndex.value == selectedIndex || !showLockOverlay)) {
          // Details show for the selected column unless none is selected or the log overlay is up.
          // Under the lock overlay they show only on the all tab for the model's selected index.
          // The empty clickable keeps taps on the panel from reaching the chart.
          chartDetailData[selectedColumnIndex.value]
        } else {
          null
        })

    // Item details show only when the current tab's selector accepts the item's type, so switching
    // tabs hides an item the tab does not cover.
    val itemDetail = if (selectedItem.value != null) {
      val type = selectedItem.value!!.type
      if (selectedTab.selector(type)) model.itemDetailRead.value else null
    } else {
      null
    }
    // On delete the selected item is cleared first, then the model is asked for details of that
    // now-null item.
    PatternChartItemDetails(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .clickable { },
        itemDetail,
        { type, logItem ->
          when (type) {
            // Each type opens its edit screen with the log cast to the class that screen takes, so
            // a log of another class throws ClassCastException. Feeding entries pass the baby id
            // and the whole record as extras.
            breastType, bottleType -> {
              val data = logItem as BabyFeedData
              val intent = Intent(ctx, FeedingLogActivity::class.java)
              intent.putExtra("com.weldetra.android.baby.baby_id", data.babyId)
              intent.putExtra("com.weldetra.android.baby.baby_feed_data", data)
              intent.putExtra("com.weldetra.android.baby.page_source", "pattern_chart")
              ctx.startActivity(intent)
            }
            solidType -> ctx.startActivity(
                FeedingLogActivity.createLogIntent(ctx, logItem as BabyLog, "pattern_chart"))
            peeType, pooType -> ctx.startActivity(
                DiaperLogActivity.createIntent(ctx, logItem as BabyLog, "pattern_chart"))
            sleepType -> ctx.startActivity(
                SleepingLogActivity.createIntent(ctx, logItem as BabyLog, "pattern_chart"))
            pumpType -> ctx.startActivity(
                PumpLogActivity.createEditIntent(ctx, logItem as BabyFeedData, "pattern_chart"))
            symptomType -> {
              val log = logItem as BabyLog
              // check throws IllegalStateException for any log whose key is not symptom.
              check(log.key == "symptom") { "accept symptoms log only" }
              val intent = Intent(ctx, SymptomsActivity::class.java)
              intent.putExtra("com.weldetra.android.baby.baby_log", log)
              intent.putExtra("com.weldetra.android.baby.page_source", "")
              ctx.startActivity(intent)
            }
            tummyType, bathType, indoorType, outdoorType -> ctx.startActivity(
                ActTrackerActivity.createIntent(ctx, logItem as BabyLog, "pattern_chart"))
            temperatureType -> ctx.startActivity(
                TemperatureActivity.createEditIntent(ctx, logItem as BabyLog, "pattern_chart"))
            else -> {
              // medicine: edit the log time in a dialog
              val log = logItem as BabyLog
              // Every type not matched above reaches this branch and is cast to BabyLog.
              val resources = ctx.resources
              val view = View.inflate(ctx, R.layout.dialog_enter_time, null)
              val binding = DialogEnterTimeBinding.bind(view)
              binding.datePicker.setHint(resources.getString(R.string.medicine_date_hint))
              val timeHint = resources.getString(R.string.medicine_time_hint)
              val timePicker = binding.timePicker
              timePicker.setHint(timeHint)
              val date = SimpleDate.fromTimestamp(log.time)
              // log.time is in seconds, and the time picker takes milliseconds. For example,
              // 1000 becomes 1000000.
              val timeInMillis = log.time * 1000L
              binding.datePicker.setDate(date)
              timePicker.setTimeInMills(timeInMillis)
              val helper = BabyLogHelper(ctx)
              // On OK, the picked date and time are combined and sent as a data change through the
              // activity's local client. This requires the context to be a
              // NewPatternChartActivity. The log's key, text, baby id, uuid and integer value are
              // kept as they are.
              val builder = AlertDialog.Builder(ctx)
              builder.setTitle(R.string.log_dialog_date_time)
                  .setView(view)
                  .setPositiveButton(R.string.normal_ok) { _, _ ->
                    val time = binding.timePicker.getTimeInMillis(binding.datePicker.date)
                    (ctx as NewPatternChartActivity).localClient.handleChanges(helper.createDataChange(
                        log.key, time, time, log.valText, log.babyId, log.uuid, log.valInt.toInt(), true))
                  }
                  .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
              builder.show()
            }
          }
        },
        onDelete = {
          onDelete(it)
          selectedItem.value = null
          model.getItemDetail(selectedItem.value)
        })
  }
}

/**
 * The empty clickable consumes taps so they never reach the chart beneath. The content comes from
 * PatternChartLockOverlayContent, called with the BoxWithConstraints scope.
 */
@Composable
fun PatternChartLockOverlay(modifier: Modifier = Modifier) {
  val ctx = LocalContext.current

  BoxWithConstraints(contentAlignment = Alignment.TopCenter,
                     modifier = modifier.clickable {
                       // consume click event
                     }) {
    PatternChartLockOverlayContent(ctx)(this)
  }
}

/**
 * Shown while the model holds only sample data. The button opens the feeding log screen with no
 * extras, and the faint SAMPLE DATA text labels the chart as sample.
 */
@Composable
fun PatternChartLogOverlay(modifier: Modifier = Modifier, isBabyUnborn: Boolean = false) {
  val ctx = LocalContext.current
  BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
    Column {
      Text(text = if (isBabyUnborn) "Start logging to see your baby's unique patterns when baby's born. "
      else "Start logging to see your baby's unique patterns. ",
          modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 50.dp),
          style = TextStyle(color = Color(51, 51, 51), fontSize = 14.sp,
              fontWeight = FontWeight.Medium, textAlign = TextAlign.Center))

      Spacer(modifier = Modifier.height(12.dp))

      Card(modifier = Modifier
          .fillMaxWidth()
          .align(Alignment.CenterHorizontally)
          .padding(horizontal = 60.dp)
          .clickable {
            ctx.startActivity(Intent(ctx, FeedingLogActivity::class.java))
          }, shape = RoundedCornerShape(30.dp), backgroundColor = Color(255, 190, 43),
          elevation = 8.dp) {
        Text(text = "Start logging", color = Color.White, fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(resId = R.font.muli)),
            style = TextStyle(fontSize = 16.sp, textAlign = TextAlign.Center),
            modifier = Modifier
                .padding(horizontal = 50.dp, vertical = 15.dp)
                .align(Alignment.CenterHorizontally))
      }

      Spacer(modifier = Modifier.height(12.dp))

      Text(text = "SAMPLE DATA",
          modifier = Modifier.align(Alignment.CenterHorizontally),
          style = TextStyle(
              color = Color(51, 51, 51).copy(alpha = 0.2F), fontSize = 30.sp,
              fontWeight = FontWeight.Bold,
          ))
    }
  }
}

/**
 * Stacks the tab row above the chart and turns the model's state into the chart's flags.
 */
@Composable
fun PatternChartWithTabs(
    modifier: Modifier = Modifier,
    model: NewPatternChartViewModel = viewModel(),
    bottomInset: Dp,
    selected: PatternChartTab,
    customizedFilters: SnapshotStateList<PatternChartTab>,
    isPremiumShown: Boolean,
    onTabSelected: (PatternChartTab) -> Unit,
    onDelete: (TimeLineItem) -> Unit,
) {
  // Tutorial mode from the model, false until the LiveData emits; while it is on, column details
  // are hidden.
  val depthExplorationEnabled by model.tutorialLive.observeAsState(false)

  Column(modifier = modifier
      .background(Color.White)
  ) {
    // The fourth argument is true only when custom filters exist and none of them is the all tab.
    PatternChartTabs(Modifier
        .fillMaxWidth()
        .height(50.dp), selected,
        !customizedFilters.contains(allTab) && !customizedFilters.isEmpty(), onTabSelected)

    // Free tabs count as premium. With sample data only the log overlay shows. Otherwise a
    // non-premium user sees the lock overlay on premium tabs and sample mode on the all tab. The
    // 50dp added to bottomInset matches the tab row's height.
    PatternChart(
        modifier = Modifier
            .fillMaxSize(),
        model = model,
        bottomInset = 50.dp + bottomInset,
        insets = Insets.of(8, 4, 8, 8),
        selectedTab = selected,
        chartHeaderData = model.headerMap,
        chartData = model.columnMap,
        chartDetailData = model.detailMap,
        selectedIndex = model.selectedIndex.value,
        startDay = model.startDay,
        hideDetail = depthExplorationEnabled,
        isPremium = isPremiumShown || !premiumTabs.contains(selected),
        showLogOverlay = model.hasSample.value,
        showLockOverlay = !isPremiumShown && premiumTabs.contains(selected) && !model.hasSample.value,
        showSample = !isPremiumShown && selected == allTab && !model.hasSample.value,
        onDelete = onDelete,
    )
  }
}
