/*
 * Models an alert object parsed from JSON, mapping the keys icon, title, body, cta, text_color and
 * bg_color to nullable properties.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Alert(
    @Json(name = "icon") val icon: ImgConfig?,
    @Json(name = "title") val title: String?,
    @Json(name = "body") val content: String?,
    @Json(name = "cta") val buttonText: String?,
    @Json(name = "text_color") val buttonTextColor: String?,
    @Json(name = "bg_color") val buttonBgColor: String?
)
