/*
 * Copies both pump states from the UI state into the caller's mutable states, then tints the
 * devices row a faint pink when either pump's state is in highlightedStates and leaves it
 * transparent otherwise.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.ui.homeredesign.logcard.SmartPumpCard.SmartPumpState

// Tints the devices row when either pump is in one of the highlighted states.
internal fun SmartPumpCard.devicesViewUpdateEffect(
  uistate: SmartPumpCard.PumpCardUistate,
  firstState: MutableState<SmartPumpState>,
  secondState: MutableState<SmartPumpState?>,
  tint: MutableState<Color>
) {
  firstState.value = uistate.firstPumpState
  secondState.value = uistate.secondPumpState
  // Either pump alone is enough to trigger the tint, and the second pump's state is nullable.
  tint.value = if (uistate.firstPumpState in highlightedStates || uistate.secondPumpState in highlightedStates) {
    // An alpha of 0.1 keeps the pink as a light wash behind the row's content.
    Color(0xFFFF83BF).copy(alpha = 0.1f)
  } else {
    Color.Transparent
  }
}
