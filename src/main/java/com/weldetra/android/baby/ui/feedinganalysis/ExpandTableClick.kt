/*
 * A click handler that sets the Boolean state it holds to true each time it is invoked.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.runtime.MutableState

class ExpandTableClick(private val state: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    state.value = true
  }
}
