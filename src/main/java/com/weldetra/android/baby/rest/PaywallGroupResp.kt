/*
 * Maps the paywall group response: a required PaywallOnboardingLgp under onboarding_lgp and a
 * required boolean under paywall_first_for_sso.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallGroupResp(
    @Json(name = "onboarding_lgp")
    val onBoardingLgp: PaywallOnboardingLgp,
    @Json(name = "paywall_first_for_sso")
    val paywallFirstForSso: Boolean,
)
