/*
 * Maps a plan description with four nullable fields, breakdown, is_lifetime, months and
 * product_id, none of which has a default value.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanData(
    @Json(name = "breakdown")
    val breakdown: Boolean?,
    @Json(name = "is_lifetime")
    val isLifeTime: Boolean?,
    @Json(name = "months")
    val months: Int?,
    @Json(name = "product_id")
    val productId: String?,
)
