/*
 * Moshi-mapped model in which coupons is required, while ft_toggle_info may be absent and then
 * defaults to null.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeTrialToggleData(
    @Json(name = "coupons")
    val coupons: List<String>,
    @Json(name = "ft_toggle_info")
    val toggleInfo: ToggleInfo? = null,
)
