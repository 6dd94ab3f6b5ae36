/*
 * Wraps an optional integer rc, which defaults to null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDataCollectionData(
  @Json(name = "rc") val rc: Int? = null
)
