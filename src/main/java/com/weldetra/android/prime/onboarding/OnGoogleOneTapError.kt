package com.weldetra.android.prime.onboarding

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.p

/**
 * Error handler of the Google One Tap flow: when the fallback is enabled,
 * emits the result of the fallback sign-in flow instead.
 */
internal suspend fun FlowCollector<SignInEvent>.onGoogleOneTapError(
  model: LandingViewModel,
  fallbackOnError: Boolean,
  fallbackDisabled: Boolean,
) {
  // Emits nothing unless fallback is requested; fallbackDisabled wins even when fallbackOnError is
  // true.
  if (!fallbackOnError || fallbackDisabled) return
  emit(model.fallbackSignInFlow().p())
}
