/*
 * Groups five optional remote-config sections, each bound to its JSON key and null when absent;
 * the key onboarding_ab_test feeds freeTrialToggleTTC, and three sections share one type.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfigData(
    @param: Json(name = "community_auto_open")
    val communityAutoOpenData: CommunityAutoOpenData? = null,
    @param: Json(name = "show_shop_tab")
    val shopTabData: ShopTabData? = null,
    @param: Json(name = "onboarding_ab_test")
    val freeTrialToggleTTC: OnboardingPaywallToggleData? = null,
    @param: Json(name = "onboarding_paywall_ft_nonttc")
    val freeTrialToggleNonTTC: OnboardingPaywallToggleData? = null,
    @param: Json(name = "onboarding_paywall_pregnant")
    val freeTrialTogglePregnant: OnboardingPaywallToggleData? = null
)
