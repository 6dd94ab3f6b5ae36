/*
 * Holds a list of coupon strings plus an off text and an on text, all required in JSON.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToggleInfo(
  @Json(name = "coupons") val coupons: List<String>,
  @Json(name = "off_text") val offText: String,
  @Json(name = "on_text") val onText: String
)
