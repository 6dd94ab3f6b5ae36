/*
 * Builds a wheel-style text picker over Int.MAX_VALUE lazily composed rows that repeat the given
 * items, so scrolling seems endless. The list starts near its middle, aligned so startIndex lands
 * in the centre slot, and a snapping fling keeps rows aligned. A coroutine watches the first
 * visible row, writes the centred item's index and value into the shared PickerState, and calls
 * onValueChanged only when the row has moved since the last report. Measured row height sizes both
 * the visible window and the two dividers framing the centre slot.
 */
package com.weldetra.android.prime.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.weldetra.android.prime.ui.widget.compose.applyFadeMask
import com.weldetra.android.prime.ui.widget.compose.colorBorder
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

/**
 * Keeps the same PickerState across recompositions of the caller.
 */
@Composable
fun rememberPickerState(): PickerState = remember {
  PickerState("")
}

@Composable
fun CommonPicker(
  modifier: Modifier?,
  items: List<String>,
  state: PickerState,
  onValueChanged: (Int, String) -> Unit,
  startIndex: Int = 0,
  visibleItemsCount: Int,
  itemModifier: Modifier?,
  style: TextStyle?,
  dividerColor: Color = colorBorder,
) {
  val pickerItemRange = Int.MAX_VALUE / 2
  val visibleItemsMiddle = visibleItemsCount / 2
  val itemHeight = remember { mutableStateOf(0) }
  // Items must not be empty, since every modulo here divides by items.size. Example: 12 items, 5
  // visible, startIndex 3 gives remainder 1073741823 % 12 = 3, initialIndex 1073741821, and centre
  // row (1073741821 + 2) % 12 = 3.
  val remainder = pickerItemRange % items.size
  // start in the middle of the virtually endless list so it can scroll both ways
  val initialIndex = pickerItemRange - remainder - visibleItemsMiddle + startIndex
  val listState = rememberLazyListState(initialIndex)
  val fling = rememberSnapFlingBehavior(lazyListState = listState)
  val localDensity = LocalDensity.current
  val itemHeightDp = with(localDensity) { itemHeight.value.toDp() }

  val maskBrush = remember {
    Brush.verticalGradient(
      colorStops = *arrayOf(
        0.0f to Color.White,
        0.5f to Color.Transparent,
        1.0f to Color.White)
    )
  }

  // Starts at initialIndex so the first emission updates the state without calling onValueChanged.
  val selectedIndex = remember {
    mutableStateOf(initialIndex)
  }

  // Lets the long-running collector call the latest callback without restarting the effect.
  val currentOnValueChanged = rememberUpdatedState(onValueChanged)

  LaunchedEffect(listState, startIndex, items) {
    snapshotFlow { listState.firstVisibleItemIndex }
      .distinctUntilChanged()
      .collect { idx ->
        Timber.d("index: $idx, items count: ${items.size}")
        // The centred row is visibleItemsMiddle below the first visible one, mapped back into
        // items.
        state.selectedIndex.value = (idx + visibleItemsMiddle) % items.size
        state.selectedValue.value = items.get((idx + visibleItemsMiddle) % items.size)
        Timber.d("picker update: ${state.selectedIndex.value}, ${state.getSelectedValue()}, startIndex: $startIndex, items count: ${items.size}")
        // if list has scrolled
        if (idx != selectedIndex.value) {
          // update selected index
          selectedIndex.value = idx
          currentOnValueChanged.value(state.selectedIndex.value, state.getSelectedValue())
        }
      }
  }

  Box(
    modifier = modifier ?: Modifier,
    contentAlignment = Alignment.TopStart
  ) {
    LazyColumn(
      state = listState,
      modifier = Modifier
        .fillMaxWidth()
        .height(itemHeightDp * visibleItemsCount)
        .applyFadeMask(maskBrush),
      horizontalAlignment = Alignment.CenterHorizontally,
      flingBehavior = fling,
    ) {
      items(Int.MAX_VALUE) { idx ->
        Text(
          text = items[idx % items.size],
          modifier = Modifier
            .onSizeChanged { itemHeight.value = it.height }
            .then(itemModifier ?: Modifier),
          style = style ?: TextStyle.Default,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis
        )
      }
    }
    // The two dividers sit at the top and bottom edges of the centre row.
    Divider(
      color = dividerColor,
      modifier = Modifier.offset(y = itemHeightDp * visibleItemsMiddle))
    Divider(
      color = dividerColor,
      modifier = Modifier.offset(y = itemHeightDp * (visibleItemsMiddle + 1)))
  }
}
