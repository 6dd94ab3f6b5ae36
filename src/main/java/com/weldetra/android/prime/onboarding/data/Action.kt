/*
 * Holds one JSON action entry: required image and text strings plus an integer type.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Action(@Json(name = "image") val image: String,
             @Json(name = "type") val type: Int,
             @Json(name = "text") val text: String
)
