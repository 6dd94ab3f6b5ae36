/*
 * Models a promotion parsed from JSON with optional other_info and test_id fields, both defaulting
 * to null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BreastPumpPromotion(
    @Json(name = "other_info") val otherInfo: PumpPromotionOtherInfo? = null,
    @Json(name = "test_id") val testId: String? = null
)
