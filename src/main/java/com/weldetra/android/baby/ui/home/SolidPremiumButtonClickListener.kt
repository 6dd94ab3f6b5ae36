package com.weldetra.android.baby.ui.home

import android.view.View
import com.weldetra.android.baby.logic.PremiumManager

/**
 * The call-to-action button (cta2) of SolidPremiumDialog: opens the premium page and closes the
 * dialog.
 */
class SolidPremiumButtonClickListener(private val dialog: SolidPremiumDialog) : View.OnClickListener {
  override fun onClick(v: View) {
    PremiumManager.openPremiumNavigation(v.context, "solids", "solid_premium_dialog")
    dialog.dismissAllowingStateLoss()
  }
}
