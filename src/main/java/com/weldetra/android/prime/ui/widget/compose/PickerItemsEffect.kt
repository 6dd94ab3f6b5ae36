/*
 * Realigns a wheel after its item list changes. The new list replaces the shared listState, and
 * the previously selected item is looked up in it, falling back to the first item. The wheel
 * scrolls so that item sits in the middle row, and then selectedIndex and selectedItem are
 * refreshed.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import timber.log.Timber

internal suspend fun PickerItemsEffect(
  label: String,
  items: List<String>,
  state: PickerState,
  listState: MutableState<List<String>>,
  visibleItemsMiddle: Int,
  listScrollState: LazyListState
) {
  Timber.d("[$label] update by items updated, items: ${items.first()} - ${items.last()}, current index: ${state.selectedIndex.value}, current item: ${state.selectedItem.value}")
  listState.value = items
  val selectedItemIndex = items.indexOf(state.selectedItem.value)
  val currentIndex = if (selectedItemIndex != -1) {
    // Adding visibleItemsMiddle turns the first visible index from centerIndex into the absolute
    // index of the middle row.
    centerIndex(items, visibleItemsMiddle, selectedItemIndex) + visibleItemsMiddle
  } else {
    centerIndex(items, visibleItemsMiddle, 0) + visibleItemsMiddle
  }
  // When the middle row is already in place, no scroll happens, but the selection still follows the new items.
  if (currentIndex != state.previousIndex.value) {
    listScrollState.scrollToItem(currentIndex - visibleItemsMiddle)
    state.previousIndex.value = currentIndex
  }
  // The middle-row index taken modulo the list size gives the item's position in items, the same
  // position itemAt reads on the next line.
  state.selectedIndex.value = currentIndex % items.size
  val newSelectedItem = itemAt(listState, currentIndex)
  state.selectedItem.value = newSelectedItem
  Timber.d("[$label] scroll trigger by actual index update, new index: ${state.selectedIndex.value}, new item: ${state.selectedItem.value}")
}
