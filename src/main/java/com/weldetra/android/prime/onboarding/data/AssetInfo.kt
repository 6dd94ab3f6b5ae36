package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
    {
      "url": "https://image.url.gif",
      "type": 0,
      "width": 50,
      "height": 50,
      "loop_count": 0
    }
 */
@JsonClass(generateAdapter = true)
class AssetInfo (
    @Json(name = "url") val url: String,
    @Json(name = "type") val type: Int,
    @Json(name = "width") val width: Int = 1,
    @Json(name = "height") val height: Int = 1,
    @Json(name = "loop_count") val loopCount: Int = 0
)
