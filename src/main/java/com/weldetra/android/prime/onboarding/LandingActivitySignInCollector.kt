package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.data.SignUpUser
import kotlinx.coroutines.flow.FlowCollector

internal class LandingActivitySignInCollector(
  private val activity: LandingActivity
) : FlowCollector<SignUpUser?> {
  override suspend fun emit(value: SignUpUser?) {
    collectSignInUser(value)
  }

  private suspend fun collectSignInUser(signUpUser: SignUpUser?) {
    // A null user is ignored and, like the Google collector, closes the progress dialog.
    if (signUpUser == null) {
      activity.dismissProgressDialog()
      return
    }
    activity.viewModel.handleSignUpSuccess(signUpUser)
    activity.onboardingImpl.reset()
    activity.dismissProgressDialog()
  }
}
