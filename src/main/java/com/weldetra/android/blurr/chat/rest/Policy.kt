package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * consentStatus and optedOut may be null or absent. isUnder and policyId are required.
 */
@JsonClass(generateAdapter = true)
data class Policy(
    @Json(name = "consent_status") val consentStatus: Boolean?,
    @Json(name = "is_under") val isUnder: Boolean,
    @Json(name = "policy_id") val policyId: String,
    @Json(name = "opted_out") val optedOut: Boolean? = null,
)
