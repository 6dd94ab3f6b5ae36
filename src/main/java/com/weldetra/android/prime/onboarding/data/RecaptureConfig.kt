/*
 * Holds a coupon id, an optional background image, a list of assets and skip text, which Moshi
 * reads and writes under snake_case keys.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
class RecaptureConfig(
  @Json(name = "coupon_id") val couponId: String,
  @Json(name = "background_image") val backgroundImage: String?,
  @Json(name = "assets") val assets: List<AssetInfo>,
  @Json(name = "skip_text") val skipText: String,
)
