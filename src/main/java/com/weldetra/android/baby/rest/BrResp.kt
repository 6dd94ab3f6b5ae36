/*
 * JSON body with a single required boolean, "is_br_active".
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrResp(
    @Json(name = "is_br_active") val isBrActive: Boolean,
)
