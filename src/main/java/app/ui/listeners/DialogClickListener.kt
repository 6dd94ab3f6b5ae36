/*
 * Handles button presses in onboarding dialogs about an email that already exists, always
 * dismissing the dialog first. Kinds 0 and 1 require `activity` to be a UserPasswordActivity and
 * treat `value` as a mutable event map: 0 starts email sign-in, and 1 clears the stored email and
 * returns to the email step. Any other kind opens sign-in from a BoardingActivity, prefilled when
 * `value` holds an email.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.landing.BoardingConductor
import com.weldetra.android.baby.ui.landing.SignInActivity
import com.weldetra.android.baby.ui.landing.UserPasswordActivity
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserEmailFragment
import java.io.Serializable
import timber.log.Timber

class DialogClickListener(
	val value: Serializable?,
	val activity: BoardingActivity,
	val kind: Int,
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		when (kind) {
		0 -> {
			// UserPasswordActivity: log in with the existing email
			val event = value as MutableMap<String, String>
			val activity = activity as UserPasswordActivity
			dialog.dismiss()
			// The caller's map is changed in place, so `type` stays set on it after tracking.
			event["type"] = "log_in"
			activity.trackEventWithExtras(
				"button_click_onboarding_email_existing",
				event
			)
			activity.conductor.startFlow(BoardingConductor.Type.SIGN_IN_EMAIL_PASSWORD)
			activity.startActivity(
				SignInActivity.createIntent(
					activity,
					activity.viewModel.email ?: ""
				)
			)
		}
		1 -> {
			// UserPasswordActivity: go back and enter another email
			val event = value as MutableMap<String, String>
			val activity = activity as UserPasswordActivity
			dialog.dismiss()
			event["type"] = "use_another_email"
			activity.trackEventWithExtras(
				"button_click_onboarding_email_existing",
				event
			)
			val model = activity.signUpViewModel
			// The email is cleared in both the preferences and the model so the email step starts
			// empty.
			model.prefs.putString("email", "")
			model.email = ""
			val clz = NewUserEmailFragment::class
			val popBack =
				activity.supportFragmentManager.popBackStackImmediate(clz.qualifiedName, 0)
			if (popBack) {
				Timber.d("pop back to %s", clz.qualifiedName)
				// `indexOf` yields -1 when the class is not in `stepFragments`.
				activity.signUpViewModel.currentStep = activity.signUpViewModel.stepFragments.indexOf(
					clz
				)
			} else {
				Timber.d("in enter email")
			}
		}
		else -> {
			// BoardingActivity: open sign-in, prefilled with the email if known
			val email = value as String?
			dialog.dismiss()
			if (email == null) {
				activity.startActivity(Intent(activity, SignInActivity::class.java))
			} else {
				activity.startActivity(SignInActivity.createIntent(activity, email))
			}
			val extras = mapOf(
				"email" to email.toString(),
				"button_text" to "login"
			)
			activity.trackEventWithExtras(
				"button_click_onboarding_email_existing",
				extras
			)
		}
		}
	}
}
