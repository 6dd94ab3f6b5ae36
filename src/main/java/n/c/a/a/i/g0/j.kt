package n.c.a.a.i.g0

import android.view.View
import com.weldetra.android.baby.ui.home.SolidPremiumDialog

/** The close button of SolidPremiumDialog. */
class j(private val dialog: SolidPremiumDialog) : View.OnClickListener {
  override fun onClick(v: View) {
    dialog.dismissAllowingStateLoss()
  }
}
