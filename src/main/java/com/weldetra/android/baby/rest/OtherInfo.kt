/*
 * Holds the flag read from JSON key show_shop_tab, defaulting to false.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtherInfo(
    @Json(name = "show_shop_tab")
    val needShow: Boolean = false
)
