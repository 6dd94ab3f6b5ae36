/*
 * Collects each sign-up result, posts the matching pending action, clears the current step's
 * sign-up flag and advances the model.
 */
package com.weldetra.android.prime.onboarding

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SignUpNextStepCollector(private val model: OnboardingViewModel): FlowCollector<Boolean> {

  override suspend fun emit(value: Boolean){
    Timber.d("sign up go next step")
    // true maps to SIGNUP_SUCCESS and false to SIGNUP_FAIL; both cases still clear the flag and
    // call nextStep.
    model.pendingActionLiveData.postValue(PendingAction(if (value) PendingActionType.SIGNUP_SUCCESS else PendingActionType.SIGNUP_FAIL))
    model.currentStep.apply {
      if (this != null) needSignUp = false
    }
    model.isNavigating = false
    model.nextStep(false)
  }
}
