/*
 * A suspending wrapper that hands straight off to the view model's nextAfterCheckUpdateOnboarding.
 */
package com.weldetra.android.prime.onboarding

suspend fun runNextAfterCheckUpdateOnboarding(onboardingViewModel: OnboardingViewModel) {
  onboardingViewModel.nextAfterCheckUpdateOnboarding()
}
