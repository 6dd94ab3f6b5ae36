/*
 * Moshi model for the premium management-info reply, holding a nullable web URL.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumManageInfo(
    @Json(name = "web_url") val webUrl: String?,
)
