package com.weldetra.android.prime.onboarding

/**
 * Records the switch-account tap as a generic onboarding button click.
 */
internal suspend fun LandingViewModel.logSwitchAccountClick() =
  onboardingManager.log("button_click_onboarding", additionalInfo = mapOf("button_text" to "switch_account"))
