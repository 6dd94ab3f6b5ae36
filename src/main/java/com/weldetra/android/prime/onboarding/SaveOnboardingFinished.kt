/*
 * Stores onboarding as finished when user.onboarded is positive, otherwise stores false.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.data.SignUpUser

internal suspend fun LandingViewModel.saveOnboardingFinished(user: SignUpUser) =
  onboardingStore.setOnboardingIsFinish(user.onboarded > 0)
