/*
 * Holds a count, its time label and a type with a default, for Moshi-generated JSON.
 */
package com.weldetra.android.baby.popup

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TimeAndCount(var count: Int,
                        var timeLabel: String,
                        val type: String = "")
