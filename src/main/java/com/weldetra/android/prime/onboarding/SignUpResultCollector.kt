/*
 * Turns a flow of sign-up network responses into callback results or SignUpExcption failures. Each
 * collected response goes to emitSignUpResult. A null response gives f(false), and a success is
 * fully processed before it gives f(true). Server and network errors are thrown with an error
 * code. A throw stops collection and reaches the caller of transformSignUpResults.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.network.dataOrNull
import com.weldetra.android.prime.R
import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.prime.data.SignUpResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

internal suspend fun OnboardingViewModel.transformSignUpResults(results: Flow<NetworkResponse<*, *>?>, f: suspend (Boolean) -> Unit) {
    results.collect {
        emitSignUpResult(it, f)
    }
}

private suspend fun OnboardingViewModel.emitSignUpResult(signUpResp: NetworkResponse<*, *>?, f: suspend (Boolean) -> Unit) {
    Timber.d("get sign up result: ${signUpResp?.dataOrNull<SignUpResp>()}")
    when (signUpResp) {
        null -> {
            f(false)
        }
        is NetworkResponse.Success -> {
            Timber.d("sign up result is success")
            // A success response is expected to carry SignUpResp data with a user, and both are
            // asserted non-null.
            val data = signUpResp.dataOrNull<SignUpResp>()!!
            val user = data.user!!
            // Registration and any pending purchase run before the male invite check, so both have
            // already happened if that check throws.
            registerAccount(this, user)
            val purchasePackage = onboardingManager.purchase
            if (purchasePackage != null) {
                withContext(Dispatchers.IO) {
                    purchaseAfterSignUp(this@emitSignUpResult, purchasePackage)
                }
            }
            // a male user invited by a normal user may not sign up
            if ("M" == user.sex && data.isInvitedByNormalUser) {
                manager.log("page_impression_err_male_invited_user_sign_up_as_male")
                throw SignUpExcption(application.getString(R.string.invited_by_normal_user), ERROR_CODE_INVITED_USER_MALE)
            }
            val isAgreed = globLocalStore.checkExtratermsStatus("is_agreed_va_privacy")
            // The stored privacy agreement is sent once, and then the flag is set to false so
            // later sign-ups skip it.
            if( isAgreed == true ){
                baseBryoAPI.submitVaPrivacyAgreement()
                globLocalStore.updateVaPrivacyAgreement(false)
            }

            onboardingImpl.onSignedUp(application)
            f(true)

        }
        is NetworkResponse.GlowServerError -> {
            Timber.d("sign up result is glow server error")
            // For example, code 3001 throws message "0" and code 3024 throws message "1", both
            // with ERROR_CODE_SHOW_LOGIN. Codes 3002 and 3007 throw localized dialog text.
            when (signUpResp.c) {
                3001 -> throw SignUpExcption("0", ERROR_CODE_SHOW_LOGIN)
                3024 -> throw SignUpExcption("1", ERROR_CODE_SHOW_LOGIN)
                3002 -> throw SignUpExcption(application.getString(R.string.authorization_server_not_ready), ERROR_CODE_SHOW_DIALOG)
                3007 -> throw SignUpExcption(application.getString(R.string.aurhorization_error), ERROR_CODE_SHOW_DIALOG)
                else -> {
                    val message = signUpResp.d
                    Timber.d("sign up result is error, throw: $message")
                    // If the server sends no message, nothing is thrown and f is not called for
                    // this response.
                    if (message != null) {
                        throw SignUpExcption(message, ERROR_CODE_SHOW_DIALOG)
                    }
                }
            }
        }
        is NetworkResponse.Error -> {
            val throwable = signUpResp.getError()
            Timber.d("sign up error, ${throwable?.message}")
            // A missing error message becomes an empty string, sent with error code 0.
            throw SignUpExcption(throwable?.message ?: "", ERROR_CODE_NETWORK_ERROR)
        }
    }
}

private const val ERROR_CODE_SHOW_LOGIN = 20003
private const val ERROR_CODE_INVITED_USER_MALE = 20002
private const val ERROR_CODE_SHOW_DIALOG = 20004
private const val ERROR_CODE_NETWORK_ERROR = 0
