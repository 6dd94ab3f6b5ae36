/*
 * Moshi-mapped model with three required properties and no defaults, so every JSON key must be
 * present.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MFAData(
    @Json(name = "country_code")
    val countryCode: String,
    @Json(name = "enabled")
    val enabled: Int,
    @Json(name = "phone_number")
    val phoneNumber: String,
)
