/*
 * Closes the dialog on a tap, even after its host has saved its state.
 */
package com.weldetra.android.baby.ui.home

import android.view.View

/** The close button of SolidPremiumDialog. */
class SolidPremiumCloseClickListener(private val dialog: SolidPremiumDialog) : View.OnClickListener {
  override fun onClick(v: View) {
    dialog.dismissAllowingStateLoss()
  }
}
