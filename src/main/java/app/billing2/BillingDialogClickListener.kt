/*
 * Routes a pricing dialog button click by mode. The button index passed in is ignored, so each
 * button needs its own listener.
 */
package app.billing2

import android.app.Activity
import android.content.DialogInterface
import com.weldetra.android.swerve.BasePricingActivity

class BillingDialogClickListener(
  private val activity: BasePricingActivity,
  private val mode: Int
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    when(mode) {
      0 -> {
        activity.onDialogPositive()
      }
      else -> {
        // The result is set before finish so the calling activity sees a cancelled result.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
      }
    }
  }
}
