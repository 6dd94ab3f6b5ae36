package com.weldetra.android.freeway.premium.premiumbottom

import androidx.compose.runtime.MutableState

/**
 * Yields the chosen plan index, or the default index while none has been chosen.
 */
class SelectedIndexProvider(
  private val defaultIndex: Int,
  private val selectedIndexState: MutableState<Int>
) {
  operator fun invoke(): Int {
    // Any negative value means nothing is chosen, so -1 yields defaultIndex.
    return if (selectedIndexState.value >= 0) selectedIndexState.value else defaultIndex
  }
}
