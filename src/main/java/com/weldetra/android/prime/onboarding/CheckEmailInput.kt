/*
 * Checks the entered email with the user service under the view model's mutex, setting the loading
 * flag around the IO call. A valid result saves the email as an answer, and any other decoded
 * result posts an email-in-use action.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.data.Valid
import com.weldetra.android.network.dataOrNull
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun checkEmailInput(onboardingViewModel: OnboardingViewModel) {
  onboardingViewModel.mutex.withLock {
    onboardingViewModel.isLoading.value = true
    val res = withContext(Dispatchers.IO + CoroutineExceptionHandler { _, e -> Timber.e(e) }) {
      val userService = onboardingViewModel.userService
      userService.checkEmail(onboardingViewModel.email)
    }
    onboardingViewModel.isLoading.value = false
    // If the response does not decode to Valid, the result is null and nothing more happens.
    val result = res.dataOrNull<Valid>()
    if (result != null) {
      // Only exactly 1 counts as valid; 0 or any other value leads to the in-use action.
      if (result.valid == 1) {
        onboardingViewModel.isNavigating = false
        Timber.d("after check email, next 0")
        onboardingViewModel.saveAnswer("email", onboardingViewModel.email, null)
      } else {
        onboardingViewModel.pendingActionLiveData.postValue(
          PendingAction(
            type = PendingActionType.EMAIL_ALREADY_IN_USE,
            data = mapOf(
              "page_source" to "onboarding_email_page",
              "type" to 0
            )
          )
        )
      }
    }
  }
}
