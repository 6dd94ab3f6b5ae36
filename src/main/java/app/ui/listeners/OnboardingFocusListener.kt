/*
 * Reacts to focus changes on one of two targets, with kind choosing the cast: on the create-baby
 * name field it logs an event, and on a verify-code view it logs an event and resets the input.
 */
package app.ui.listeners

import android.view.KeyEvent
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.landing.CreateBabyActivity
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.log.Blaster

class OnboardingFocusListener(val target: KeyEvent.Callback, val kind: Int) : View.OnFocusChangeListener {
  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    if(kind == 0) {
      (target as CreateBabyActivity).apply {
        if(hasFocus) trackEventWithExtras("button_click_onboarding_baby_info_name", mapOf<String, String>())
      }

    } else {
      (target as VerifyCodeView).apply {
        // Nothing happens on focus loss. On gaining focus, the event is logged first, then the
        // underline is reset to grey and the error message is cleared.
        if(hasFocus) {
          // mode 0 logs the security-check event. Any other value logs the
          // mobile-authentication event.
          Blaster.logEvent(if(0 == this.mode) "button_click_mfa_security_check_input_code" else "button_click_mfa_authentication_mobile_input_code", "page_source", this.pageSource)
          this.binding.verifyCodeEdit.setBackgroundResource(R.drawable.bg_input_underline_1dp_grey)
          this.binding.errorMessage.setText("")
        }
      }

    }
  }
}
