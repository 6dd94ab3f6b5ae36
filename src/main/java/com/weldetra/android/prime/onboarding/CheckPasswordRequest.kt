/*
 * Calls the user service's password check on the IO dispatcher, with the logging exception handler
 * in the context, and returns its result.
 */
package com.weldetra.android.prime.onboarding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkPasswordRequest(onboardingViewModel: OnboardingViewModel) =
  withContext(Dispatchers.IO + CheckPasswordExceptionHandler()) {
    val userService = onboardingViewModel.userService
    // read but not passed to the request
    onboardingViewModel.email
    onboardingViewModel.password.value
    userService.checkPassword()
  }
