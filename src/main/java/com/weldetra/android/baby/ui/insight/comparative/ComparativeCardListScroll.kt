/*
 * Jumps the list without animation to the item whose index equals the view model's selected week
 * value.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ComparativeDataActivity.scrollToSelectedWeek(state: LazyListState) {
    val intValue = viewModel.selectedWeek.value
    state.scrollToItem(intValue)
}
