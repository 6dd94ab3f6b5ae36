/*
 * Stores the Google result intent and collects the resulting sign-in flow.
 */
package com.weldetra.android.prime.onboarding

import android.content.Intent
import kotlinx.coroutines.flow.catch

internal suspend fun LandingActivity.handleGoogleResult(data: Intent?) {
  viewModel.launchIntent = data
  // A null intent returns after storing, without sign-in.
  viewModel.signInWithGoogle(data ?: return)
    .catch {
      handleGoogleResultError(this@handleGoogleResult, it)
    }
    .collect(LandingActivityGoogleResultCollector(this))
}
