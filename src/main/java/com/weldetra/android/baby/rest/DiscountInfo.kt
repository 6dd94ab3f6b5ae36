/*
 * Holds a discount, a campaign name and a begin/end window, which FreetrialData checks against the
 * current time in seconds.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountInfo(
    @Json(name = "discount")
    val discount: Int,

    @Json(name = "campaign")
    val campaign: String,

    @Json(name = "time_begin")
    val timeBegin: Long,

    @Json(name = "time_end")
    val timeEnd: Long
)
