/*
 * Composes a month/day/year date picker from three endless scroll wheels and defines the helpers
 * they share. Year items span minDate to maxDate, month items follow the selected year, and day
 * items follow the selected year and month. A change on one wheel therefore re-keys the lists of
 * the wheels that depend on it. Each Picker keeps its position in a PickerState and runs effects
 * for user scrolling, a new startItem and a new item list. Callbacks report a date only when
 * canUpdate finds all three wheels visible, with the day clamped by coerceDay.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.weldetra.android.trion.data.SimpleDate
import spacing.VerticalSpace
import timber.log.Timber

/**
 * The start values are remembered once and then changed only by DatePickerDefaultDateEffect, which
 * reruns whenever defaultDate changes. visibleCount is the number of rows each wheel shows.
 */
@Composable
fun DatePicker(
  defaultDate: SimpleDate,
  minDate: SimpleDate,
  maxDate: SimpleDate,
  dimmed: Boolean = false,
  placeholder: Boolean = false,
  hideHeader: Boolean = false,
  onValueChanged: (year: Int, month: Int, day: Int) -> Unit,
  visibleCount: Int = 3,
  backgroundColor: Color = Color.White,
  dividerColor: Color = colorBorder,
) {
  val yearPickerState = rememberPickerState(defaultDate.year.toString())
  // Remembered without a key, so the year list is fixed by the minDate and maxDate of the first
  // composition.
  val yearItems = remember {
    (minDate.year..maxDate.year).map { it.toString() }
  }
  val startYear = remember {
    mutableStateOf(defaultDate.year.toString())
  }
  //month
  val monthPickerState = rememberPickerState(defaultDate.month.toString())
  // Steps month by month from the first day of minDate's month while the date is not after
  // maxDate, grouping months by year. For example, 2023-11-15 to 2024-02-10 gives {2023: [11, 12],
  // 2024: [1, 2]}. This is recomputed on every composition.
  val monthItemsAccordingToYear = run {
    val yearMonths = mutableListOf<Pair<Int, Int>>()
    var date = SimpleDate(minDate.year, minDate.month, 1)
    while (date <= maxDate) {
      yearMonths.add(Pair(date.year, date.month))
      date = date.plusMonths(1)
    }
    yearMonths.groupBy { it.first }
      .mapValues { (_, pairs) -> pairs.map { it.second } }
  }
  // A selected year missing from the map falls back to all twelve months.
  val monthItems = remember(yearPickerState.selectedItem.value) {
    monthItemsAccordingToYear[yearPickerState.selectedItem.value.toInt()]?.map { it.toString() }
      ?: (1..12).map { it.toString() }
  }
  val startMonth = remember {
    mutableStateOf(defaultDate.month.toString())
  }
  //day
  val dayPickerState = rememberPickerState(defaultDate.dayOfMonth.toString())
  // daysRange narrows the first and last months to the days of minDate and maxDate.
  val dayItems = remember(yearPickerState.selectedItem.value, monthPickerState.selectedItem.value) {
    // reset day by year and month
    daysRange(monthPickerState.selectedItem.value.toInt(), yearPickerState.selectedItem.value.toInt(), minDate, maxDate).map {
      it.toString()
    }.also {
      Timber.d("update days: ${it.first()} - ${it.last()}")
    }
  }
  val startDay = remember { mutableStateOf(defaultDate.dayOfMonth.toString()) }
  // Keyed on defaultDate, so a newer date cancels an unfinished staggered update and starts again.
  LaunchedEffect(defaultDate) {
    DatePickerDefaultDateEffect(
      defaultDate,
      yearPickerState,
      startYear,
      monthPickerState,
      startMonth,
      dayPickerState,
      startDay
    )
  }
  val datePickerTextStyle = pickerTextStyle.copy(
    color = colorHighlight
  )
  if (!hideHeader) {
    Text(
      text = if (placeholder) "MM/DD/YYYY" else "${monthPickerState.selectedItem.value}/${dayPickerState.selectedItem.value}/${yearPickerState.selectedItem.value}",
      style = datePickerTextStyle
    )
    VerticalSpace(50, Modifier)
  }
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
  ) {
    // The wheels run month, day, year from left to right. Only the month wheel passes dimmed,
    // which shows month abbreviations instead of numbers.
    Picker(
      Modifier.weight(0.3f),
      monthItems,
      monthPickerState,
      { _: Int, item: String ->
        if (canUpdate(monthPickerState, dayPickerState, yearPickerState)) {
          // The month callback reads year and day from the other wheels' states and clamps the day
          // into the newly chosen month.
          val year = yearPickerState.selectedItem.value.toInt()
          val month = item.toInt()
          onValueChanged(
            year,
            month,
            coerceDay(year, month, dayPickerState.selectedItem.value.toInt(), minDate, maxDate)
          )
        }
      },
      startMonth.value,
      visibleCount,
      pickerTextStyle,
      dimmed,
      backgroundColor,
      dividerColor,
      "month"
    )
    Picker(
      Modifier.weight(0.3f),
      dayItems,
      dayPickerState,
      { _: Int, item: String ->
        if (canUpdate(monthPickerState, dayPickerState, yearPickerState)) {
          val year = yearPickerState.selectedItem.value.toInt()
          val month = monthPickerState.selectedItem.value.toInt()
          onValueChanged(
            year,
            month,
            coerceDay(year, month, item.toInt(), minDate, maxDate)
          )
        }
      },
      startDay.value,
      visibleCount,
      pickerTextStyle,
      false,
      backgroundColor,
      dividerColor,
      "day"
    )
    Picker(
      Modifier.weight(0.4f),
      yearItems,
      yearPickerState,
      { _: Int, item: String ->
        if (canUpdate(monthPickerState, dayPickerState, yearPickerState)) {
          val year = item.toInt()
          val month = monthPickerState.selectedItem.value.toInt()
          onValueChanged(
            year,
            month,
            coerceDay(year, month, dayPickerState.selectedItem.value.toInt(), minDate, maxDate)
          )
        }
      },
      startYear.value,
      visibleCount,
      pickerTextStyle,
      false,
      backgroundColor,
      dividerColor,
      "year"
    )
  }
}

/**
 * height is a number of rows, not dp, and visibleItemsMiddle is the row of the selection inside
 * the viewport. For example, 3 rows gives row 1.
 */
@Composable
fun Picker(
  modifier: Modifier,
  items: List<String>,
  state: PickerState,
  onValueChanged: (index: Int, item: String) -> Unit,
  startItem: String,
  height: Int,
  style: TextStyle,
  dimmed: Boolean = false,
  backgroundColor: Color,
  dividerColor: Color,
  label: String
) {
  // The gradient is opaque at the edges and transparent in the centre, so applyFadeMask fades the
  // top and bottom rows. It is remembered without a key, so a later backgroundColor is not picked
  // up.
  val brush = remember {
    Brush.verticalGradient(
      colorStops = arrayOf(
        0f to backgroundColor,
        0.5f to Color.Transparent,
        1f to backgroundColor
      )
    )
  }
  val listState = remember { mutableStateOf(items) }
  val visibleItemsMiddle = height / 2
  // The initial position puts startItem in the middle row. A missing startItem gives indexOf -1,
  // which shows the last item there.
  val listScrollState = rememberLazyListState(
    initialFirstVisibleItemIndex = centerIndex(items, visibleItemsMiddle, listState.value.indexOf(startItem))
  )
  val snappingLayout = rememberSnapFlingBehavior(lazyListState = listScrollState)
  // Holds the first visible index last reported, so PickerScrollEffect calls onValueChanged only
  // when the position moves away from it.
  val selected =
    remember { mutableStateOf(centerIndex(items, visibleItemsMiddle, listState.value.indexOf(startItem))) }
  // This matches the row height in PickerItemContent, so the dividers and the viewport line up
  // with the rows.
  val itemHeight = (style.fontSize.value + 4).dp
  // With a single item the wheel is static text. The state is set once and onValueChanged is never
  // called from this branch.
  if (items.size == 1) {
    LaunchedEffect(Unit) {
      state.previousIndex.value = 0
      state.selectedIndex.value = 0
      state.selectedItem.value = items[0]
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(height * itemHeight)
          .applyFadeMask(brush),
        contentAlignment = Alignment.Center
      ) {
        Text(
          text = if (dimmed) SimpleDate(2025, items[0].toInt(), 1).format("MMM") else items[0],
          style = style.copy(
            color = colorSecondary,
            fontWeight = FontWeight.Bold
          ),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          modifier = Modifier.height((style.fontSize.value + 4).dp)
        )
      }
      // The two dividers frame the middle row. With 3 rows and 20 sp text they sit at 24 dp and 48
      // dp.
      Divider(
        modifier = Modifier.offset(y = itemHeight * visibleItemsMiddle),
        color = dividerColor
      )
      Divider(
        modifier = Modifier.offset(y = itemHeight * (visibleItemsMiddle + 1)),
        color = dividerColor
      )
    }
  } else {
    //scroll effect
    LaunchedEffect(listScrollState) {
      // Keyed on the remembered LazyListState, so it runs for as long as this branch is composed.
      PickerScrollEffect(
        listScrollState,
        state,
        visibleItemsMiddle,
        listState,
        label,
        startItem,
        onValueChanged,
        selected
      )
    }
    //update items by startItem
    LaunchedEffect(startItem) {
      // Restarts whenever startItem changes, which happens when DatePickerDefaultDateEffect writes
      // a new start value.
      PickerStartItemEffect(
        label,
        startItem,
        state,
        onValueChanged,
        listState,
        visibleItemsMiddle,
        listScrollState,
        items
      )
    }

    //items update effect
    LaunchedEffect(items) {
      // Restarts when the items list changes by equality, for example when a new year changes the
      // month list.
      PickerItemsEffect(
        label,
        items,
        state,
        listState,
        visibleItemsMiddle,
        listScrollState
      )
    }
    Box(
      modifier = modifier,
      contentAlignment = Alignment.TopStart
    ) {
      // The viewport is exactly height rows tall, and the snap fling leaves a whole row in the
      // middle.
      LazyColumn(
        modifier = Modifier
          .fillMaxWidth()
          .height(height * itemHeight)
          .applyFadeMask(brush),
        state = listScrollState,
        flingBehavior = snappingLayout,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // the list repeats its items, so it is scrollable in both directions
        items(
          count = Int.MAX_VALUE,
          itemContent = PickerItemContent(style, state, visibleItemsMiddle, listState, dimmed)
        )
      }
      Divider(
        modifier = Modifier.offset(y = itemHeight * visibleItemsMiddle),
        color = dividerColor
      )
      Divider(
        modifier = Modifier.offset(y = itemHeight * (visibleItemsMiddle + 1)),
        color = dividerColor
      )
    }
  }
}

/**
 * default is used only on the first composition.
 */
@Composable
fun rememberPickerState(default: String = ""): PickerState {
  return remember { PickerState(default) }
}

/**
 * DstOut keeps the content only where the brush is transparent, so only the brush's alpha matters
 * and its colour is never painted.
 */
fun Modifier.applyFadeMask(brush: Brush): Modifier = this.drawWithContent {
  drawContent()
  drawRect(brush = brush, blendMode = BlendMode.DstOut)
}

/**
 * Uses the Gregorian leap rule, so 1900 has 28 February days and 2000 has 29.
 */
private fun daysRange(month: Int, year: Int, minDate: SimpleDate, maxDate: SimpleDate): IntRange {
  val days = when (month) {
    2 -> if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) 29 else 28
    in listOf(1, 3, 5, 7, 8, 10, 12) -> 31
    else -> 30
  }
  return when {
    // When minDate and maxDate fall in the same month, both ends are bounded.
    year == minDate.year && month == minDate.month && year == maxDate.year && month == maxDate.month ->
      minDate.dayOfMonth..maxDate.dayOfMonth
    year == minDate.year && month == minDate.month -> minDate.dayOfMonth..days
    year == maxDate.year && month == maxDate.month -> 1..maxDate.dayOfMonth
    else -> 1..days
  }
}

/**
 * Clamps the day into daysRange. Day 31 in April 2023 becomes 30, and with minDate 2023-04-10, day
 * 5 becomes 10.
 */
internal fun coerceDay(year: Int, month: Int, day: Int, minDate: SimpleDate, maxDate: SimpleDate): Int {
  val range = daysRange(month, year, minDate, maxDate)
  val coercedValue = day.coerceAtMost(range.last())
  return coercedValue.coerceAtLeast(range.first())
}

/**
 * Every wheel must be visible, so the date callback stays silent while any wheel is still being
 * moved to a new start value.
 */
internal fun canUpdate(month: PickerState, day: PickerState, year: PickerState): Boolean {
  Timber.d("check can update: month: ${month.visible}, day: ${day.visible}, year: ${year.visible}")
  return month.visible.value && day.visible.value && year.visible.value
}

internal fun itemAt(item: MutableState<List<String>>, index: Int): String {
  return item.value[index % item.value.size]
}

// Index near the middle of the endless list at which the given item sits in the middle row.
internal fun centerIndex(items: List<String>, visibleItemsMiddle: Int, startIndex: Int): Int {
  // Finds a base below the midpoint of Int.MAX_VALUE that is a multiple of the list size, then
  // steps back by visibleItemsMiddle. With 12 items, visibleItemsMiddle 1 and startIndex 4, the
  // midpoint 1073741823 leaves remainder 3. The base is 1073741820, so the function returns
  // 1073741823. The middle row is then 1073741824, and that modulo 12 is 4.
  return Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % items.size) - visibleItemsMiddle + startIndex
}
