/*
 * Image settings: a required url, height and width, plus optional ctaUrl and placeholder that
 * default to null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImgConfig(
    @Json(name = "cta_url")
    val ctaUrl: String? = null,

    @Json(name = "height")
    val height: Int,

    @Json(name = "url")
    val url: String,

    @Json(name = "width")
    val width: Int,

    @Json(name = "placeholder")
    val placeholder: String? = null,
)
