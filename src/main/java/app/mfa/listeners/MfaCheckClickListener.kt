/*
 * Handles the two buttons of the security check screen: NOW logs an event and closes the activity
 * with RESULT_CANCELED, while any other index logs a confirm event and calls confirm(). Both
 * events carry the activity's page source.
 */
package app.mfa.listeners

import android.app.Activity
import android.view.View
import com.weldetra.android.prime.mfa.ui.MFACheckActivity
import com.weldetra.log.Blaster

class MfaCheckClickListener(val activity: MFACheckActivity,
                            val caseIndex: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (caseIndex) {
      MfaCheckClickListener.NOW -> {
        Blaster.logEventWithParam("button_click_mfa_security_check_not_now",
            "page_source", activity.pageSource)
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
      }
      else -> {
        Blaster.logEventWithParam("button_click_mfa_security_check_comfirm",
            "page_source", activity.pageSource)
        activity.confirm()
      }
    }
  }

  companion object {
    val NOW = 0
  }
}
