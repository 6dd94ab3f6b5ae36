/*
 * Holds two integer settings, both defaulting to 0, mapped from protection_mode and
 * current_status.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpUserSettings(
    @Json(name = "protection_mode")
    val protection : Int = 0,
    @Json(name = "current_status")
    val currentStatus: Int = 0
)
