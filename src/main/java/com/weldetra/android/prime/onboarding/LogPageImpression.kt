/*
 * Logs an onboarding page impression through the manager, with the step number and the step id as
 * page type.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.onboarding.data.OnboardingStepInfo

suspend fun logPageImpression(onboardingViewModel: OnboardingViewModel, currentStep: OnboardingStepInfo) {
  onboardingViewModel.manager.log(
    "page_impression_onboarding",
    onboardingViewModel.stepNumber,
    mapOf("page_type" to currentStep.stepId)
  )
}
