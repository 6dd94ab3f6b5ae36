/*
 * Sets the text, icon and border colors and the badge count for one pump item from its
 * SmartPumpState, writing each value into a MutableState the caller owns. Active pumping states
 * get white content with a pink border. Pause and syncing get pink content. All other states get
 * gray text. isDarkTheme is read only in the last two groups.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.ui.homeredesign.logcard.SmartPumpCard.SmartPumpState

// Picks the item colors for the current pump state, taking the theme into account.
internal fun SmartPumpCard.smartPumpItemColorEffect(
  state: SmartPumpState,
  textColor: MutableState<Color>,
  iconColor: MutableState<Color>,
  borderColor: MutableState<Color>,
  badgeCount: MutableState<Int?>
) {
  // States are checked in branch order, so any pumping state matched here never reaches the
  // pause/syncing or fallback branches.
  when (state) {
    in listOf(
          SmartPumpState.PUMPING_STIMULATE,
          SmartPumpState.PUMPING_MASSAGE,
          SmartPumpState.PUMPING_EXPRESS,
          SmartPumpState.PUMPING_AUTO
        ) -> {
      textColor.value = Color.White
      iconColor.value = Color.White
      borderColor.value = Color(0xFFFF6EB4)
    }

    SmartPumpState.PAUSE, SmartPumpState.SYNCING -> {
      textColor.value = Color(0xFFFF6EB4)
      iconColor.value = Color(0xFFFF6EB4)
      // In dark theme the border is the same pink at 20% alpha instead of a fixed pale pink.
      borderColor.value = if (isDarkTheme.value) Color(0xFFFF6EB4).copy(alpha = 0.2f) else Color(0xFFFFE1EF)
    }

    else -> {
      textColor.value = Color(0xFF999999)
      iconColor.value = if (isDarkTheme.value) Color.White else Color(0xFF333333)
      borderColor.value = if (isDarkTheme.value) Color(0xFF3A3A3D) else Color(0xFFF5F5F5)
    }
  }
  // This runs after the when, so the badge count is updated whichever color branch was taken.
  badgeCount.value = state.badgeCount
}
