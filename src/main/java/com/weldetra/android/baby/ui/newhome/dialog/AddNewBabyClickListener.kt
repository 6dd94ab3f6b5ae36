/*
 * Forwards the add-baby tap to the popup's action listener, then dismisses the popup.
 */
package com.weldetra.android.baby.ui.newhome.dialog

import android.view.View

/** The add-baby row of SwitchBabyPopup. */
class AddNewBabyClickListener(private val popup: SwitchBabyPopup) : View.OnClickListener {
  override fun onClick(v: View) {
    popup.actionListener.onAddBabyRequested()
    popup.dismiss()
  }
}
