/*
 * Moshi-parsed value that holds a bar's start and end, read from the JSON keys "start" and "end".
 */
package com.weldetra.android.freeway.rn.gpt.charts

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 1)
@JsonClass(generateAdapter = true)
data class BarBlock(
    @Json(name = "start") val start: Float,
    @Json(name = "end") val end: Float
)
