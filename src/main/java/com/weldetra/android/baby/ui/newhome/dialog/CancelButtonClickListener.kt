package com.weldetra.android.baby.ui.newhome.dialog

import android.view.View

/** The cancel button of AddBabyDialog: closes it. */
class CancelButtonClickListener(private val dialog: AddBabyDialog) : View.OnClickListener {
  override fun onClick(v: View) {
    dialog.dismissAllowingStateLoss()
  }
}
