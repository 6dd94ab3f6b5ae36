/*
 * Moves onboarding forward by calling nextAfterCheckUpdateOnboarding.
 */
package com.weldetra.android.prime.onboarding

internal suspend fun OnboardingViewModel.nextAfterCheck() {
    nextAfterCheckUpdateOnboarding()
}
