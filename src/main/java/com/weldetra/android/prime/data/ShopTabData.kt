/*
 * Wraps an optional OtherInfo read from the key "other_info", null when absent.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShopTabData(
    @param: Json(name = "other_info")
    val otherInfo: OtherInfo? = null
)
