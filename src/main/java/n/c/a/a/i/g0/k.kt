package n.c.a.a.i.g0

import android.view.View
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.home.SolidPremiumDialog

/** A call-to-action of SolidPremiumDialog: opens the premium page and closes the dialog. */
class k(private val dialog: SolidPremiumDialog) : View.OnClickListener {
  override fun onClick(v: View) {
    PremiumManager.openPremiumNavigation(v.context, "solids", "solid_premium_dialog")
    dialog.dismissAllowingStateLoss()
  }
}
