/*
 * Follows the wheel's first visible index as it scrolls. Each new value marks the wheel visible
 * and records the middle-row index, the selected position and the selected item in PickerState.
 * onValueChanged is called only when the index differs from the one last reported in selected.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import timber.log.Timber

internal suspend fun PickerScrollEffect(
  listScrollState: LazyListState,
  state: PickerState,
  visibleItemsMiddle: Int,
  items: MutableState<List<String>>,
  label: String,
  startItem: String,
  onValueChanged: (index: Int, item: String) -> Unit,
  selected: MutableState<Int>
) {
  snapshotFlow { listScrollState.firstVisibleItemIndex }
    .distinctUntilChanged()
    .collect { middleCenter ->
      state.visible.value = true
      // For example, a first visible index of 1073741822 with visibleItemsMiddle 1 gives middle
      // row 1073741823. With 12 items that is position 3.
      val currentIndex = middleCenter + visibleItemsMiddle
      state.previousIndex.value = currentIndex
      val newSelectedIndex = currentIndex % items.value.size

      state.selectedIndex.value = newSelectedIndex
      state.selectedItem.value = itemAt(items, currentIndex)
      Timber.d("[$label] scroll then update, index: ${state.selectedIndex.value}, item: ${state.selectedItem.value}, startItem: $startItem")

      if (middleCenter != selected.value) {
        selected.value = middleCenter
        onValueChanged(state.selectedIndex.value, state.selectedItem.value)
      }
    }
}
