/*
 * Handles the intro dialog's buttons: BTN_START logs an event with the page source, opens
 * MFAConfirmActivity and then dismisses the dialog, while any other index only dismisses it,
 * without logging.
 */
package app.mfa.listeners

import android.content.Intent
import android.view.View
import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity
import com.weldetra.android.prime.mfa.ui.MFAIntroDialog
import com.weldetra.log.Blaster

class MfaIntroClickListener(
    val dialog: MFAIntroDialog,
    val caseIndex: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (caseIndex) {
      MfaIntroClickListener.BTN_START -> {
        Blaster.logEventWithTwoParams("button_click_mfa_authentication_intro",
          "page_source", dialog.pageSource, "type", "start")
        dialog.startActivity(Intent(dialog.context, MFAConfirmActivity::class.java))
        dialog.dismiss()
      }
      else -> {
        dialog.dismiss()
      }
    }
  }

  companion object {
    val BTN_START = 0
  }
}
