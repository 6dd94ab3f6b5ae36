/*
 * Makes the Google sign-up call through the view model's user service and returns its response,
 * which may be null.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse

class SignUpWithGoogleTokenStep(
    private val viewModel: LandingViewModel,
    private val token: String,
    private val existing: Boolean?,
) {

    suspend operator fun invoke(): NetworkResponse<*, *>? {
        return viewModel.userService.signUpWithGoogle()
    }
}
