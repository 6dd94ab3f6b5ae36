/*
 * Feature flags and premium state for one baby; every property has a default, so the generated
 * Moshi adapter can still build an instance when keys are absent.
 */
package com.weldetra.android.baby.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BabyFeaturesResp(
    @Json(name = "features") val features: List<String> = listOf(),
    @Json(name = "is_premium") val isPremiumBaby: Boolean = false,
    @Json(name = "time_expired") val timeExpireSeconds: Long= 0L,
    @Json(name = "special_offers") val specialOffers: String? = ""
)
