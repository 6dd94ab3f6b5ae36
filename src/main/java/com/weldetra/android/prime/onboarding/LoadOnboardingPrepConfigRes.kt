/*
 * Fetches onboarding steps through bryoApi, turning any thrown failure into null.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse

private suspend fun LandingViewModel.loadOnboardingPrepConfigRes(): NetworkResponse<*, *>? = runCatching { bryoApi.getOnboardingSteps() }.getOrNull()
