/*
 * Maps two nullable flags, has_lgp and has_free_trial, each defaulting to true when the
 * constructor is called without it.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallTestGroupOtherInfo(
    @Json(name = "has_lgp")
    val needLeadgen: Boolean? = true,
    @Json(name = "has_free_trial")
    val hasFreeTrial: Boolean? = true,
)
