/*
 * Wraps a sign-in response flow so that its failures are translated before they reach collectors.
 * One server response code becomes a SignUpExcption with a localized message, and every other
 * error passes through unchanged.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.R
import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.trion.exception.ResponseCodeError
import com.weldetra.log.Blaster
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class SignInWithTokenErrorHandler(
    private val viewModel: LandingViewModel,
) {

    suspend fun Flow<NetworkResponse<*, *>?>.handleError(): Flow<NetworkResponse<*, *>?> {
        return catch { error ->
            // Response code 1003 is rethrown as a sign-up error carrying a localized message
            val newError = if (error is ResponseCodeError && error.code == 1003) {
                Blaster.logEvent("button_click_landing_signin", null)
                val str = viewModel.app.getString(R.string.old_user_sign_in_error)
                SignUpExcption(str, 20001)
            } else {
                error
            }
            // Rethrowing rather than emitting keeps the failure terminal for downstream
            // collectors. Catch only sees errors from upstream of this point.
            throw newError
        }
    }
}
