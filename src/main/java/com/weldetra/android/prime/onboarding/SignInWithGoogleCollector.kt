/*
 * Bridges a sign-up flow to a channel: each non-null user is reported to onboardingImpl, then
 * forwarded to the producer scope.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.data.SignUpUser
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class SignInWithGoogleCollector(
    private val landingViewModel: LandingViewModel,
    private val scope: ProducerScope<SignUpUser?>
) : FlowCollector<SignUpUser?> {
    override suspend fun emit(value: SignUpUser?) {
        // Null values are dropped, so nothing is signed in or sent.
        value?.let {
            with(landingViewModel) {
                onboardingImpl
                    .onUserSignedIn(app, it)
                scope.trySend(it)
            }
        }
    }
}
