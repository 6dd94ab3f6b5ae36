/*
 * Holds the two required strings, on and off, of a JSON toggle_texts object.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FreeTrialToggleTexts(
    @Json(name = "on") val on: String,
    @Json(name = "off") val off: String
)
