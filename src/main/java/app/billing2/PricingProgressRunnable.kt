/*
 * Shows or hides the activity's shared progress dialog as a Runnable, so it can be posted to run
 * later. Mode 0 shows it and any other mode dismisses it. Both modes do nothing once the activity
 * is no longer active.
 */
package app.billing2

import android.app.ProgressDialog
import com.weldetra.android.baby.R
import com.weldetra.android.swerve.BasePricingActivity

class PricingProgressRunnable(
  private val activity: BasePricingActivity,
  private val mode: Int
): Runnable {

  override fun run() {
    when(mode) {
      0 -> {
        if (activity.isActive) {
            // The dialog is created once and kept on the activity, so later shows reuse it instead
            // of stacking new ones.
            if (activity.progressDialog == null) {
                activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.verify_purchase))
            } else if (!activity.progressDialog!!.isShowing) {
                activity.progressDialog!!.show();
            }
        }
      }
      else -> {
        if (activity.isActive) {
            if (activity.progressDialog != null && activity.progressDialog!!.isShowing) {
                activity.progressDialog!!.dismiss();
            }
        }
      }
    }
  }
}
