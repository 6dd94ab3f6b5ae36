/*
 * Handles the Google sign-in button: it sets the onboarding type, logs the click, then launches
 * One Tap. The resulting flow is passed through the error handler and collected by
 * ToGoogleFlowCollector.
 */
package com.weldetra.android.prime.onboarding

import android.content.Context
import com.weldetra.android.prime.onboarding.util.OnboardingType
import kotlinx.coroutines.flow.map
import kotlin.collections.mapOf

internal class ToGoogleFlowCoroutine(
    private val viewModel: LandingViewModel,
    private val context: Context
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.manager.onboardingType = OnboardingType.SIGN_IN_GOOGLE

        viewModel.manager.log(
            "button_click_onboarding",
            0,
            map = mapOf(
                "page_type" to "signin_landing",
                "button_text" to "Continue with Google"
            )
        )

        with(ToGoogleFlowErrorHandler(context)) {
            // The IntentSender is null when One Tap returns no result or no pending intent;
            // handleError is resolved from the handler supplied by with.
            viewModel.launchGoogleOneTap().map { it?.pendingIntent?.intentSender }.handleError()
        }.collect(ToGoogleFlowCollector(context))
    }
}
