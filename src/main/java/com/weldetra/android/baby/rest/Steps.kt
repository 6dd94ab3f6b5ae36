/*
 * Two optional string lists read from the keys all and inactive.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Steps(
    @Json(name = "all") val all: List<String>?,
    @Json(name = "inactive") val inactive: List<String>?
)
