/*
 * Runnable that shows (mode 0) or dismisses (other modes) the verification progress dialog held by
 * a DebugPremiumPurchase, and does nothing when showProgress is off.
 */
package app.premium

import android.app.ProgressDialog
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.premium.DebugPremiumPurchase

class VerifyDialogRunnable: Runnable {
  constructor(listener: DebugPremiumPurchase, mode: Int) {
    this.mode = mode
    this.dt = listener
  }


  val mode: Int
  val dt: DebugPremiumPurchase

  override fun run() {
    when (mode) {
      0 -> {
        if (dt.showProgress) {
          val mProgressDialog = dt.progressDialog
          // The dialog is created on first show and stored back on the owner, so later runs reuse
          // it.
          if (mProgressDialog == null) {
            dt.progressDialog = ProgressDialog.show(dt, "", dt.getString(R.string.verify_purchase))
          } else if (!mProgressDialog.isShowing) {
            dt.progressDialog!!.show()
          }
        }
      }
      else -> {
        if (dt.showProgress) {
          val mProgressDialog = dt.progressDialog
          if (mProgressDialog != null && mProgressDialog.isShowing) {
            dt.progressDialog!!.dismiss()
          }
        }
      }
    }


  }


}
