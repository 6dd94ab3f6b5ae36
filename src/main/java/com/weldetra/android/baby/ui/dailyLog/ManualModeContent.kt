/*
 * Wires the shared SmartPumpScreen to the pump log fragment in manual mode. It reads the
 * fragment's current pumping data and turns each screen event into a call on the fragment, and the
 * timer-only callbacks do nothing.
 */
package com.weldetra.android.baby.ui.dailyLog

import androidx.compose.runtime.Composable
import com.weldetra.android.baby.ui.dailyLog.widget.SmartPumpScreen

@Composable
fun ManualModeContent(fragment: PumpManualLogFragment) {
  val pumpData = fragment.pumpingData.value
  // Any duration of zero or less counts as an empty log.
  val isEmpty = fragment.pumpingData.value.duration <= 0
  SmartPumpScreen(
      pumpData,
      false,
      isEmpty,
      {},
      { fragment.decreaseDuration() },
      { fragment.increaseDuration() },
      { fragment.openDatePicker() },
      { fragment.onStart() },
      { fragment.onStop() },
      {
        fragment.onLeftRightDurationChanged(PumpManualLogFragment.LeftRight.LEFT, it, it == 0)
      },
      {
        fragment.onLeftRightDurationChanged(PumpManualLogFragment.LeftRight.RIGHT, it, false)
      },
      {
        fragment.onUnitRateChanged(it)
      },
      {},
      {},
      {},
      {},
      { fragment.onPumpTypeChanged(it) }
  )
}
