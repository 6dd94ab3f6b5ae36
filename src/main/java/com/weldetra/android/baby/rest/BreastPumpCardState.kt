/*
 * Models a card state parsed from JSON; bg_color, content and main_img are required, while steps
 * and status default to null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BreastPumpCardState(
    @Json(name = "bg_color") val bgColor: String,
    @Json(name = "content") val content: Content,
    @Json(name = "main_img") val mainImg: ImgConfig,
    @Json(name = "steps") val steps: Steps? = null,
    @Json(name = "status") val status: String? = null
)
