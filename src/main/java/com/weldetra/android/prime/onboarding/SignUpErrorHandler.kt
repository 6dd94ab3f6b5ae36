/*
 * Logs a sign-up failure and posts a HANDLE_ERROR pending action holding the throwable under the
 * "error" key.
 */
package com.weldetra.android.prime.onboarding

import timber.log.Timber

class SignUpErrorHandler(private val model: OnboardingViewModel) {
  suspend operator fun invoke(error: Throwable){
    Timber.d("sign up handle error, $error")
    model.pendingActionLiveData.postValue(PendingAction(PendingActionType.HANDLE_ERROR, mapOf("error" to error)))
  }
}
