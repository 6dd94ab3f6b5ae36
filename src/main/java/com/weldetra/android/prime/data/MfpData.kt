/*
 * Moshi-mapped model whose three string properties each default to an empty string when their key
 * is absent.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MfpData(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "access_token")
    val accessToken: String = "",
    @Json(name = "refresh_token")
    val refreshToken: String = "",
)
