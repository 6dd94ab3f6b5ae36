/*
 * Maps an onboarding paywall entry: a required integer group_id and an optional, nullable
 * other_info object.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallOnboardingLgp(
    @Json(name = "group_id")
    val groupId: Int,
    @Json(name = "other_info")
    val otherInfo: PaywallTestGroupOtherInfo?,
)
