/*
 * Turns the Intent returned by Google one-tap sign-in into a cold Flow of the signed-up user. The
 * public function wraps the private one in channelFlow, which reads the credential, logs an
 * analytics event, and then either signs up with the ID token or sends null. An ID token is
 * exchanged through signUpWithGoogleToken, and SignInWithGoogleCollector reports and forwards that
 * flow's users into the same channel. ApiException failures are logged by status code and then
 * close the channel with the exception, so the flow's collector sees them as an error.
 */
package com.weldetra.android.prime.onboarding

import android.content.Intent
import com.weldetra.android.prime.data.SignUpUser
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes.CANCELED
import com.google.android.gms.common.api.CommonStatusCodes.NETWORK_ERROR
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import timber.log.Timber

private suspend fun LandingViewModel.signInWithGoogle(
    scope: ProducerScope<SignUpUser?>,
    googleCredential: Intent
) {
    try {
        // Throws ApiException when the Intent holds no usable credential; the catch below handles
        // it.
        val credential = signInClient.getSignInCredentialFromIntent(googleCredential)
        val idToken = credential.googleIdToken
        val password = credential.password
        // An ID token takes precedence over a saved password, and only the token path contacts the
        // server.
        when {
            idToken != null -> {
                Timber.d("Got ID token.")
                manager.log(
                    "button_click_onboarding",
                    0,
                    mapOf(
                        "type" to signInSource,
                        "action" to "pass",
                        "page_type" to "google_signin"
                    )
                )
                // The data-collection choice made before sign-in is passed with the token to the
                // sign-up call.
                val dataCollection = GlobLocalStore.getDataCollectionBeforeSignIn(app, "sign up with google token")
                val flow = signUpWithGoogleToken(idToken, dataCollection)

                // Suspends until the sign-up flow completes; its non-null users reach the channel
                // through the collector.
                flow.collect(SignInWithGoogleCollector(this, scope))
            }
            password != null -> {
                Timber.d("Got password.")
                // Password credentials are not signed up here; the collector receives null.
                scope.trySend(null)
            }
            else -> {
                manager.log(
                    "button_click_onboarding",
                    0,
                    mapOf(
                        "type" to signInSource,
                        "action" to "pass",
                        "reason" to "other",
                        "additional_info" to "unknown error, no token",
                        "page_type" to "google_signin"
                    )
                )
                Timber.d("No ID token or password!")
                scope.trySend(null)
            }
        }
    } catch (e: ApiException) {
        // Canceled and network errors are logged with level 0, and any other status code with
        // level 1; all three record the status message and code.
        when (e.statusCode) {
            CANCELED -> {
                Timber.d("One-tap dialog was closed.")
                manager.log(
                    "button_click_onboarding",
                    0,
                    mapOf(
                        "type" to signInSource,
                        "action" to "fail",
                        "reason" to "user_click",
                        "additional_info" to "CommonStatusCodes.CANCELED, statusMessage: ${e.status.statusMessage}",
                        "error_code" to "${e.statusCode}",
                        "page_type" to "google_signin"
                    )
                )
            }
            NETWORK_ERROR -> {
                Timber.d("One-tap encountered a network error.")
                manager.log(
                    "button_click_onboarding",
                    0,
                    mapOf(
                        "type" to signInSource,
                        "action" to "fail",
                        "reason" to "user_click",
                        "additional_info" to "CommonStatusCodes.NETWORK_ERROR, statusMessage: ${e.status.statusMessage}",
                        "error_code" to "${e.statusCode}",
                        "page_type" to "google_signin"
                    )
                )
            }
            else -> {
                Timber.d("Couldn't get credential from result." + " (${e.localizedMessage})")
                manager.log(
                    "button_click_onboarding",
                    1,
                    mapOf(
                        "type" to signInSource,
                        "action" to "fail",
                        "reason" to "user_click",
                        "additional_info" to "else, statusMessage: ${e.status.statusMessage}",
                        "error_code" to "${e.statusCode}",
                        "page_type" to "google_signin"
                    )
                )
            }
        }
        // Pass exception to the collector
        scope.close(e)
    }
    // Keeps the producer suspended until the channel is closed or the collector cancels, so
    // channelFlow does not end on its own after sending.
    scope.awaitClose {  }
}

/** The Google credential in data, signed up with the server; the user, or null. */
fun LandingViewModel.signInWithGoogle(data: Intent): Flow<SignUpUser?> = channelFlow { signInWithGoogle(this, data) }
