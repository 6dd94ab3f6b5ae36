/*
 * Maps each Google sign-up response either to a user or to a thrown SignUpExcption. A null
 * response passes through as null, and a success emits the response's user. A GlowServerError with
 * code 1000202 or 3050 becomes an exception carrying the email or server message. Any other
 * failure logs an unsuccessful attempt and throws the localized network error with code 0.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.network.dataOrNull
import com.weldetra.android.prime.R
import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.prime.data.SignUpResp
import com.weldetra.android.prime.data.SignUpUser
import com.weldetra.log.Blaster
import kotlinx.coroutines.flow.FlowCollector

class SignUpWithGoogleTokenCollector(
    private val collector: FlowCollector<SignUpUser?>,
    private val viewModel: LandingViewModel,
) : FlowCollector<NetworkResponse<*, *>?> {

    override suspend fun emit(value: NetworkResponse<*, *>?) {
        when (value) {
            null -> collector.emit(null)

            is NetworkResponse.Success<*, *> -> {
                // The !! throws NullPointerException if a success carries no SignUpResp. The flow
                // then ends with that exception instead of a SignUpExcption.
                val signUpResp = value.dataOrNull<SignUpResp>()!!
                val signUpUser = signUpResp.user
                Blaster.logEvent("google_sign_in_success", mapOf("success" to "1"))
                collector.emit(signUpUser)
            }

            else -> {
                if (value is NetworkResponse.GlowServerError) {
                    if (value.code == 1000202) {
                        val signUpResp: SignUpResp? = value.dataOrNull<SignUpResp>()
                        val user = signUpResp?.user
                        // A missing response or user yields an empty email, which is still logged
                        // and used as the exception message.
                        val email = user?.email ?: ""
                        viewModel.manager.log(
                            "page_impression_onboarding_email_existing",
                            0,
                            mapOf(
                                "email" to email,
                                "page_type" to "email_existing"
                            )
                        )
                        viewModel.manager.log(
                            "google_sign_in_success",
                            0,
                            mapOf(
                                "success" to "0",
                                "reason" to "email exist",
                                "email" to email
                            )
                        )
                        // Throwing here, as on the 3050 branch, skips the generic failure log
                        // below. This path logs only its two events, and 3050 logs none.
                        throw SignUpExcption(email, 1000202)
                    } else if (value.code == 3050) {
                        throw SignUpExcption((value.message) ?: "", 20004)
                    }
                }

                viewModel.manager.log(
                    "google_sign_in_success",
                    0,
                    mapOf("success" to "0")
                )
                throw SignUpExcption(viewModel.app.getString(R.string.network_error), 0)
            }
        }

    }
}
