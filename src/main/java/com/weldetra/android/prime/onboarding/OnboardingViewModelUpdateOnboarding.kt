/*
 * Fetches onboarding data through requestFlow, stores each result with setOnboardingFromMeta
 * before passing it on, and runs block once per result; any upstream error instead marks
 * onboarding incomplete, and block is then skipped.
 */
package com.weldetra.android.prime.onboarding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.transform

suspend fun OnboardingViewModel.updateOnboardingFlow(block : suspend () -> Unit) {
    requestFlow(9010, application) {
        fetchOnboarding()
    }
        .transform {
            setOnboardingFromMeta(it)
            emit(it)
        }
        .catch {
            _isOnboardingComplete.value = false
        }
        .collect {
            block.invoke()
        }
}
