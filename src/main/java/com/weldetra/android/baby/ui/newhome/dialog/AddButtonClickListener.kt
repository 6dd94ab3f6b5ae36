package com.weldetra.android.baby.ui.newhome.dialog

import android.view.View
import com.weldetra.android.baby.ui.landing.CreateBabyActivity

/** The add button of AddBabyDialog: opens baby creation and closes the dialog. */
class AddButtonClickListener(private val dialog: AddBabyDialog) : View.OnClickListener {
  override fun onClick(v: View) {
    v.context.startActivity(CreateBabyActivity.createIntent(v.context, false))
    dialog.dismissAllowingStateLoss()
  }
}
