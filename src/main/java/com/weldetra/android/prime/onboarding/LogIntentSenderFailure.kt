/*
 * Logs a failed Google sign-in impression for an intent-sender exception, sending its message, or
 * empty text if absent.
 */
package com.weldetra.android.prime.onboarding

import android.content.IntentSender

internal suspend fun LandingViewModel.logIntentSenderFailure(
  e: IntentSender.SendIntentException
) = manager.log(
  "page_impression_onboarding",
  0,
  mapOf(
    "type" to signInSource, "success" to "0",
    "additional_info" to (e.localizedMessage ?: ""),
    "page_type" to "google_signin"
  )
)
