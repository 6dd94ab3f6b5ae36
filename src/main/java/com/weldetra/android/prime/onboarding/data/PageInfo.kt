/*
 * Describes one onboarding page as read from JSON: optional texts, required asset and option
 * lists, selection limits and an optional paywall setup. The last five properties carry defaults,
 * so their keys may be left out of the JSON.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PageInfo(
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subTitle: String?,
    @Json(name = "disclaimer") val disclaimer: String?,
    @Json(name = "assets") val assets: List<AssetInfo>,
    @Json(name = "options") val options: List<StepOption>,
    @Json(name = "action_text") val actionText: String?,
    @Json(name = "action_link") val actionLink: String? = null,
    @Json(name = "skip_action_text") val skipActionText: String? = null,
    @Json(name = "min_selection_count") val minSelectionCount: Int = 0,
    @Json(name = "max_selection_count") val maxSelectionCount: Int = 0,
    @Json(name = "paywall_v3_config") val paywallConfig: PaywallConfig? = null,
)
