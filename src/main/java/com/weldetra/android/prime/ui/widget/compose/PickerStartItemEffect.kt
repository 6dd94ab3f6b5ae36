/*
 * Moves a wheel to a new start item. If the state already holds that item, it only marks the wheel
 * visible and reports the item again. Otherwise it scrolls the item into the middle row and writes
 * the middle-row index, position and item into PickerState.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import timber.log.Timber

internal suspend fun PickerStartItemEffect(
  label: String,
  startItem: String,
  state: PickerState,
  onValueChanged: (index: Int, item: String) -> Unit,
  listState: MutableState<List<String>>,
  visibleItemsMiddle: Int,
  listScrollState: LazyListState,
  items: List<String>
) {
  Timber.d("[$label] update by start item update $startItem")
  if (startItem == state.selectedItem.value) {
    state.visible.value = true
    onValueChanged(state.selectedIndex.value, state.selectedItem.value)
    return
  }
  // An item that is not found gives -1, which falls back to the first item.
  val startIndex = listState.value.indexOf(startItem).let {
    if (it > 0) {
      it
    } else {
      0
    }
  }
  Timber.d("[$label] get start index, total items: ${listState.value.joinToString(",")}, find item: $startItem, index $startIndex")
  val defaultIndex = centerIndex(items, visibleItemsMiddle, startIndex) + visibleItemsMiddle
  // No callback is made here directly. The changed first visible index reaches PickerScrollEffect,
  // which marks the wheel visible and reports it.
  listScrollState.scrollToItem(defaultIndex - visibleItemsMiddle)
  state.previousIndex.value = defaultIndex
  state.selectedIndex.value = startIndex

  val newSelectedItem = itemAt(listState, startIndex)
  state.selectedItem.value = newSelectedItem
  Timber.d("[$label] scroll triggered by startIndex $startIndex, items range:${listState.value.first()} - ${listState.value.last()}, new index: ${state.selectedIndex.value}, new item: ${state.selectedItem.value}")
}
