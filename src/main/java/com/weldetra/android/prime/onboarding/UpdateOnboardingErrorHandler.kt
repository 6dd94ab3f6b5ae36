/*
 * Posts a HANDLE_ERROR pending action with the throwable under "error", without logging.
 */
package com.weldetra.android.prime.onboarding

class UpdateOnboardingErrorHandler(private val model: OnboardingViewModel) {

  operator fun invoke(error: Throwable){
    model.pendingActionLiveData.postValue(PendingAction(PendingActionType.HANDLE_ERROR, mapOf("error" to error)))
  }
}
