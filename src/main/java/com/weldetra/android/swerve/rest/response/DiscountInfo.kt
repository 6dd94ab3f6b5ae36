/*
 * Holds one discount window that Gson reads from JSON: begin and end times, a discount amount and
 * an optional campaign string.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

data class DiscountInfo(
    @SerializedName("time_begin")
    val timeBegin: Long,
    @SerializedName("time_end")
    val timeEnd: Long,
    @SerializedName("discount")
    val discount: Int,
    @SerializedName("campaign")
    val campaign: String?,
) : UnStripable()
