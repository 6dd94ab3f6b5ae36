package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds an optional OtherInfo read from "other_info"; it is null when the key is absent.
 */
@JsonClass(generateAdapter = true)
data class OnePixelHtml(
  @Json(name = "other_info") val otherInfo: OtherInfo? = null
)
