/*
 * Holds the image URL read from the image_url JSON key, with a default.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PumpPromotionOtherInfoData(
  @Json(name = "image_url") val imgUrl: String = ""
)
