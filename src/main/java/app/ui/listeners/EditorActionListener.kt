/*
 * Handles keyboard editor actions for sign-in, password, onboarding email and name steps, and the
 * verify-code view, with `kind` choosing the target. Only kind 0 returns true, and only for DONE;
 * every other path returns false, so the action still gets the default handling.
 */
package app.ui.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.weldetra.android.baby.ui.landing.SignInActivity
import com.weldetra.android.baby.ui.landing.UserPasswordActivity
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserEmailFragment
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserNameFragment
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.log.Blaster

class EditorActionListener(
	val target: Any,
	val kind: Int,
) : TextView.OnEditorActionListener {
	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		when (kind) {
		0 -> {
			val activity = target as SignInActivity
			// DONE is consumed whether or not the form is valid; only a valid form submits the
			// login, and the event records a success flag of "1" or "0".
			return if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (activity.validateForm()) {
					Blaster.logEvent(
						"button_click_onboarding_login",
						"page_source", "keyboard", "success", "1"
					)
					activity.submitLogin()
				} else {
					Blaster.logEvent(
						"button_click_onboarding_login",
						"page_source", "keyboard", "success", "0"
					)
				}
				true
			} else {
				false
			}
		}
		// Each `kind` matches at most one branch, so the order of branches does not matter; kind 2
		// reaches the shared `return false` at the end.
		2 -> {
			val fragment = target as NewUserEmailFragment
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				fragment.goNext()
			}
		}
		3 -> {
			val fragment = target as NewUserNameFragment
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				fragment.goNext()
			}
			return false
		}
		1 -> {
			val activity = target as UserPasswordActivity
			// Here NEXT, not DONE, submits the password.
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				activity.submitPassword()
			}
			return false
		}
		else -> {
			val view = target as VerifyCodeView
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// Nothing happens when no edit listener is set.
				view.editListener?.onSubmit()
			}
		}
		}
		return false
	}
}
