package com.weldetra.android.baby.ui.newhome.dialog

import android.view.View
import com.weldetra.android.baby.storage.db.Baby

/** A row of SwitchBabyPopup for a baby other than the current one. */
class SwitchToBabyClickListener(private val popup: SwitchBabyPopup, private val baby: Baby) :
  View.OnClickListener {
  override fun onClick(v: View) {
    popup.actionListener.onBabySelected(baby)
    popup.dismiss()
  }
}
