/*
 * Assembles Google sign-up as a cold flow: the step's response is emitted once and passed through
 * SignUpWithGoogleTokenCollector, which turns it into a user or throws. No catch is applied, so
 * collectors see those exceptions.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.data.SignUpUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SignUpWithGoogleTokenTransform(
    private val viewModel: LandingViewModel,
) {


    fun transform(flow: Flow<NetworkResponse<*, *>?>): Flow<SignUpUser?> {
        return flow {
            flow.collect(SignUpWithGoogleTokenCollector(this, viewModel))
        }
    }
}

/** Signs up with a Google ID token; the new user, or null. */
fun LandingViewModel.signUpWithGoogleToken(token: String, existing: Boolean?): Flow<SignUpUser?> =
    SignUpWithGoogleTokenTransform(this).transform(flow { emit(SignUpWithGoogleTokenStep(this@signUpWithGoogleToken, token, existing)()) })
