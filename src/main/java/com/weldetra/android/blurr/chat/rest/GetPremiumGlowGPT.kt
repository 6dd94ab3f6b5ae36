/*
 * Wraps one nullable Boolean read from the JSON key "success".
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPremiumGlowGPT(@Json(name = "success") val success: Boolean?)
