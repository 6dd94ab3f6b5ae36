/*
 * Stores the age limit setting, then posts busy state true.
 */
package com.weldetra.android.prime.onboarding

internal suspend fun OnboardingViewModel.resetAgeLimitAndShowBusy() {
    onboardingStore.setAgeLimit()
    isBusy.postValue(true)
}
