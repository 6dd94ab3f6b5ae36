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
    // A null user is ignored and, unlike the Google collector, leaves the progress dialog open.
    signUpUser ?: return
    activity.viewModel.handleSignUpSuccess(signUpUser)
    activity.onboardingImpl.reset()
    activity.dismissProgressDialog()
  }
}
