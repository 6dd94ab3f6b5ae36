package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A content's call-to-action button, as CtaJsonAdapter reads and writes it; url and action may be
 * absent from JSON.
 */
@JsonClass(generateAdapter = true)
data class Cta(
    @Json(name = "bg_color")
    val bgColor: String?,

    @Json(name = "text")
    val text: String?,

    @Json(name = "text_color")
    val textColor: String?,

    @Json(name = "url")
    val url: String? = null,

    @Json(name = "action")
    val action: String? = null
)
