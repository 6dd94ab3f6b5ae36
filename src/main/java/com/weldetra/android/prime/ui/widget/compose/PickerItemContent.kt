/*
 * Builds the item lambda for a picker's endless LazyColumn. Each index wraps into the current item
 * list and may be shown as a short month name. The row is styled by its distance from
 * state.previousIndex, the absolute index of the middle row.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow

/**
 * The size falls by a factor of 0.8 per row of distance, capped at visibleItemsMiddle. With 20 sp
 * text and visibleItemsMiddle 1, the selected row is 20 sp and every other row is 16 sp. The row
 * height stays at the base font size plus 4, so all rows keep the same height.
 */
internal fun PickerItemContent(
  style: TextStyle,
  state: PickerState,
  visibleItemsMiddle: Int,
  items: MutableState<List<String>>,
  dimmed: Boolean
): @Composable LazyItemScope.(Int) -> Unit =
  { index ->
    val item: String = itemAt(items, index).let {
      if (dimmed) {
        // In dimmed mode every item must be a month number from 1 to 12, and toInt fails on
        // anything else. The fixed year and day only let the month be formatted as its
        // abbreviation.
        SimpleDate(2025, it.toInt(), 1).format("MMM")
      } else {
        it
      }
    }
    // shrink the text the further the item is from the selected row
    val textSize = style.fontSize.let {
      (it.value * 0.8.pow(min(abs(index - state.previousIndex.value), visibleItemsMiddle).toDouble()).toFloat()).sp
    }
    val isSelected = index == state.previousIndex.value
    val textStyle = style.copy(
      color = if (isSelected) colorSecondary else colorPrimary,
      fontSize = textSize,
      fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
    )
    Text(
      text = item,
      style = textStyle,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      modifier = Modifier.height((style.fontSize.value + 4).dp)
    )
  }
