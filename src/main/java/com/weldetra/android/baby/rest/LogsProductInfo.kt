/*
 * Single required product id, mapped from the JSON key pid.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogsProductInfo(
        @Json(name = "pid")
    val pid: String
)
