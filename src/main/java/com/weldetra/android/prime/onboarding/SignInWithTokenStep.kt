/*
 * Performs the token sign-in call, first invoking GlobLocalStore.getDataCollectionBeforeSignIn
 * with the app and a label, then returns the service response, which may be null.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.gdpr.GlobLocalStore

class SignInWithTokenStep(
    private val viewModel: LandingViewModel,
    private val token: String,

    ) {
    suspend operator fun invoke(): NetworkResponse<*, *>? {
        val userService = viewModel.userService
        GlobLocalStore.getDataCollectionBeforeSignIn(
            viewModel.app,
            "sign in with token"
        )
        return userService.signInWithToken(token)
    }
}
