/*
 * Moshi model for a check-email response with one nullable integer, valid.
 */
package com.weldetra.android.baby.ui.newsignup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespCheckEmail(
    @Json(name = "valid") val valid: Int?,
)
