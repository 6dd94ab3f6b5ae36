/*
 * Handles the buttons of the code confirmation screen, logging an event tagged with the activity's
 * page source before acting. BTN_CONFIRM starts verifyCode(); BTN_NOW finishes the activity with
 * RESULT_CANCELED.
 */
package app.mfa.listeners

import android.app.Activity
import android.view.View
import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity
import com.weldetra.log.Blaster

class MfaConfirmClickListener(val activity: MFAConfirmActivity,
                            val caseIndex: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (caseIndex) {
      MfaConfirmClickListener.BTN_CONFIRM -> {
        Blaster.logEventWithParam("button_click_mfa_authentication_mobile_comfirm",
            "page_source", activity.pageSource)
        activity.verifyCode()
      }
      MfaConfirmClickListener.BTN_NOW -> {
        Blaster.logEventWithParam("button_click_mfa_authentication_mobile_not_now",
            "page_source", activity.pageSource)
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
      }
      else -> {
        Blaster.logEventWithParam("button_click_mfa_authentication_mobile_not_now",
            "page_source", activity.pageSource)
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
      }
    }
  }

  companion object {
    val BTN_CONFIRM = 0
    val BTN_NOW = 1
  }
}
