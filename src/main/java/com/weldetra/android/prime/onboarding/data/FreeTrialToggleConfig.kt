/*
 * Holds a required coupon_id string and its nested toggle_texts object, both read from JSON.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FreeTrialToggleConfig(
    @Json(name = "coupon_id") val couponId: String,
    @Json(name = "toggle_texts") val toggleTexts: FreeTrialToggleTexts
)
