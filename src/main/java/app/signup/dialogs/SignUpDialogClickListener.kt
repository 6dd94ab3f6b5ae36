/*
 * Acts on a sign-up dialog choice: each path dismisses the dialog and logs one event carrying a
 * type entry. SIGNIN starts the email-password sign-in flow and opens SignInActivity with the
 * entered email; any other index clears the saved and held email and returns to the email step.
 */
package app.signup.dialogs

import android.content.DialogInterface
import com.weldetra.android.baby.ui.landing.BoardingConductor
import com.weldetra.android.baby.ui.landing.SignInActivity
import com.weldetra.android.baby.ui.newsignup.NewSignUpActivity
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserEmailFragment
import timber.log.Timber

class SignUpDialogClickListener(private val logData: LinkedHashMap<String, String>,
                                        private val activity: NewSignUpActivity,
                                        val caseIndex: Int) : DialogInterface.OnClickListener {
  override fun onClick(di: DialogInterface, i: Int) {
    when (caseIndex) {
      SIGNIN -> {
        di.dismiss()
        // put overwrites any earlier type in the caller's map, which this listener changes in
        // place.
        logData.put("type", SIGNIN_TXT)
        activity.trackEventWithExtras("button_click_onboarding_email_existing", logData)
        activity.conductor.startFlow(BoardingConductor.Type.SIGN_IN_EMAIL_PASSWORD)
        activity.startActivity(SignInActivity.createIntent(activity, activity.signUpViewModel.email ?: ""))
      }
      else -> {
        di.dismiss()
        logData.put("type", CHANGE_TXT)
        activity.trackEventWithExtras("button_click_onboarding_email_existing", logData)
        val model = activity.signUpViewModel
        model.prefs.putString("email", "")
        model.email = ""
        // With flags 0 the named entry stays and only entries above it are popped; false means
        // nothing was popped, and currentStep is then left as it is.
        if (activity.supportFragmentManager.popBackStackImmediate(
                NewUserEmailFragment::class.simpleName, 0)) {

          Timber.d("pop back to ${NewUserEmailFragment::class.simpleName}")
          activity.signUpViewModel.currentStep =
            activity.signUpViewModel.stepFragments.indexOf(NewUserEmailFragment::class)
        } else {
          Timber.d("in enter email")
        }
      }
    }
  }

  companion object {
    val SIGNIN = 0
    val SIGNIN_TXT = "log_in"

    val CHANGE_TXT = "use_another_email"

  }
}
