/*
 * Holds interval_days as days, default 0; not a data class, so equals compares identity.
 */
package com.weldetra.android.prime.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 1)
class OtherInfo1(
    @Json(name = "interval_days")
    val days: Int = 0
)
