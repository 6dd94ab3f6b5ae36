/*
 * Builds the token sign-in pipeline as a cold flow. The step's response is emitted once, wrapped
 * by the error handler, then collected through SignInWithTokenCollector into a flow of users.
 * Nothing runs until the result is collected.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.data.SignUpUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SignInWithTokenTransform(

    private val viewModel: LandingViewModel,
    private val token: String,

) {

    fun transform(flow: Flow<NetworkResponse<*, *>?>): Flow<SignUpUser?> {
        return flow {
            flow.collect(SignInWithTokenCollector(this, viewModel, token))
        }
    }
}

/** Signs in with a stored account token; the user, or null. */
suspend fun LandingViewModel.signInWithToken(token: String): Flow<SignUpUser?> =
    SignInWithTokenTransform(this, token).transform(
        with(SignInWithTokenErrorHandler(this)) { flow { emit(SignInWithTokenStep(this@signInWithToken, token)()) }.handleError() }
    )
