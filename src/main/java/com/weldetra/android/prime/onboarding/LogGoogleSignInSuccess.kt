/*
 * Logs a successful Google sign-in onboarding impression, tagged with the current sign-in source.
 */
package com.weldetra.android.prime.onboarding

internal suspend fun LandingViewModel.logGoogleSignInSuccess() =
  manager.log(
    "page_impression_onboarding",
    0,
    mapOf("type" to signInSource, "success" to "1", "page_type" to "google_signin")
  )
