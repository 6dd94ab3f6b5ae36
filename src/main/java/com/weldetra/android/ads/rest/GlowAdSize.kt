/*
 * Holds an ad's width and height, read from the JSON keys width and height by both Moshi and Gson,
 * each defaulting to 0.
 */
package com.weldetra.android.ads.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GlowAdSize(
  // Width of the ad
    @Json(name = "width")
    @SerializedName("width")
    var width: Int = 0,
  // Height of the ad
    @Json(name = "height")
    @SerializedName("height")
    var height: Int = 0
)
