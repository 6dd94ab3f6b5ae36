/*
 * Logs a failed Google sign-in impression for any exception, recording its message or empty text.
 */
package com.weldetra.android.prime.onboarding

internal suspend fun LandingViewModel.logSignInFailure(e: Exception) =
  manager.log(
    "page_impression_onboarding",
    0,
    mapOf(
      "type" to signInSource, "success" to "0",
      "additional_info" to (e.localizedMessage ?: ""),
      "page_type" to "google_signin"
    )
  )
