/*
 * Closes the hosting activity and logs a close event on back press, but ignores the press while
 * pumping is in progress.
 */
package com.weldetra.android.baby.ui.dailyLog

import androidx.activity.OnBackPressedCallback
import com.weldetra.log.Blaster

class PumpManualBackPressedCallback(private val fragment: PumpManualLogFragment) :
  OnBackPressedCallback(true) {
  override fun handleOnBackPressed() {
    if (!fragment.isPumpingInProgress()) {
      fragment.requireActivity().finish()
      Blaster.logEvent("button_click_pumping_close", null)
    }
  }
}
