/*
 * Saves the chosen purpose index to the onboarding store and copies it into the manager's step
 * index.
 */
package com.weldetra.android.prime.onboarding

import timber.log.Timber

suspend fun savePurposeSelection(
    onboardingViewModel: OnboardingViewModel,
    answers: Map<String, String>
) {
  // Throws if the key is missing or its value is not an integer.
  val i = answers["purpose_selected_index"]!!.toInt()
  val store = onboardingViewModel.onboardingStore
  store.setAppPurpose(i)
  onboardingViewModel.manager.stepIndex = i
  Timber.d("onboarding update manager current status: $i")
}
