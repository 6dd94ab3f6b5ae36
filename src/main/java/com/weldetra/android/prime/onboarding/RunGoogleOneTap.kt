/*
 * Starts One Tap sign-in, handing this producer to success and failure listeners.
 */
package com.weldetra.android.prime.onboarding

import com.google.android.gms.auth.api.identity.BeginSignInRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<SignInEvent>.runGoogleOneTap(
  model: LandingViewModel,
  request: BeginSignInRequest,
) {
  model.lazyHolder.value.beginSignIn(request)
    .addOnSuccessListener(SignInSuccessListener(model, scope = this))
    .addOnFailureListener(SignInFailureListener(model, scope = this))
  // Suspends until the channel closes, keeping it open for listener callbacks.
  awaitClose { }
}
