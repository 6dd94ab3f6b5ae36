package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds the list read from the JSON key "smart_pump"; the list may be null.
 */
@JsonClass(generateAdapter = true)
data class LogsProducts(
  @Json(name = "smart_pump") val logsProductInfo: List<LogsProductInfo>?
)
