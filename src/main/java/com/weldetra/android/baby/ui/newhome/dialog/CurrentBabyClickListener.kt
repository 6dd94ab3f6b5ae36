package com.weldetra.android.baby.ui.newhome.dialog

import android.view.View

/** The current baby's row of SwitchBabyPopup: closes it. */
class CurrentBabyClickListener(private val popup: SwitchBabyPopup) : View.OnClickListener {
  override fun onClick(v: View) {
    popup.dismiss()
  }
}
