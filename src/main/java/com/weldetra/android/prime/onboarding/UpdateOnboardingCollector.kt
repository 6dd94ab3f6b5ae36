/*
 * Handles the sign-up outcome pair: on failure it posts SIGNUP_FAIL with the user, otherwise it
 * resets the onboarding implementation and runs the supplied next step.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.data.SignUpUser
import kotlinx.coroutines.flow.FlowCollector

class UpdateOnboardingCollector(private val model: OnboardingViewModel,  private val next: suspend () -> Unit): FlowCollector<Pair<Boolean, SignUpUser?>> {
  override suspend fun emit(value: Pair<Boolean, SignUpUser?>){
    // Set before the result is checked, so completion is flagged whether sign-up succeeded or not.
    model.isComplete = true
    if (!value.first) return model.pendingActionLiveData.postValue(
      PendingAction(
        PendingActionType.SIGNUP_FAIL,
        mapOf("user" to value.second)
      )
    )

    model.onboardingImpl.apply {
      val user = value.second!!
      reset()
      next()
    }
  }
}
