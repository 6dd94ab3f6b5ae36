package com.weldetra.android.baby.ui.newsignup

/**
 * Advances to the next sign-up step and shows its fragment.
 **/
class SignUpNextStepAction(private val activity: NewSignUpActivity): Function0<Unit> {
  override operator fun invoke() {
      val currentStep = activity.signUpViewModel.currentStep
      // Stores one past currentStep, then updateUi shows the fragment for the new step.
      activity.signUpViewModel.currentStep = currentStep + 1
      activity.updateUi()
  }
}
