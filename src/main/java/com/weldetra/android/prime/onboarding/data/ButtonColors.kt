/*
 * Holds four required lists read from JSON: Long values for colors and disabled_colors, and Float
 * values for start and end.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ButtonColors(@Json(name = "colors") val colors: List<Long>,
                       @Json(name = "disabled_colors") val disabledColors: List<Long>,
                       @Json(name = "start") val startPos: List<Float>,
                       @Json(name = "end") val endPos: List<Float>
)
