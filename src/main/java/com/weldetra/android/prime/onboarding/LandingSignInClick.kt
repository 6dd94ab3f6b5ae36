package com.weldetra.android.prime.onboarding

/** Logs the sign-in button click on the landing page and starts the sign-in screen */
fun LandingActivity.onLandingSignIn() =
  with(this) {
    // Logged before the sign-in screen starts, so every click is recorded.
    logEvent("button_click_landing_signin", emptyMap(), 0)
    startActivity(onboardingImpl.signInIntent(this, ""))
  }
