/*
 * Carries one shop-tab flag from the JSON key show_shop_tab, with false as the default.
 */
package com.weldetra.android.prime.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 1)
data class OtherInfo(
    @Json(name = "show_shop_tab")
    val needShow: Boolean = false
)
