package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two nullable strings, read from "bg_color" and "text"; only text has a default, null.
 */
@JsonClass(generateAdapter = true)
data class Order(
    @Json(name = "bg_color") val bgColor: String?,
    @Json(name = "text") val text: String? = null
)
