/*
 * Holds the paywall setup nested in a page: a coupon id, three lists of assets, page type and
 * source, a hashtag and one or two actions. The free-trial toggle, recapture settings and right
 * action default to null when not given.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaywallConfig(
    @Json(name = "coupon_id") val couponId: String,
    @Json(name = "top_assets") val topAssets: List<AssetInfo>,
    @Json(name = "carousel_assets") val carouselAssets: List<AssetInfo>,
    @Json(name = "bottom_assets") val bottom_assets: List<AssetInfo>,
    @Json(name = "background_image") val backgroundImage: String?,
    @Json(name = "free_trial_toggle_config") val freeTrialToggleConfig: FreeTrialToggleConfig? = null,
    @Json(name = "recapture_config") val recaptureConfig: RecaptureConfig? = null,
    @Json(name = "page_type") val pageType: Int,
    @Json(name = "left_action") val leftAction: Action,
    @Json(name = "right_action") val rightAction: Action? = null,
    @Json(name = "hashtag") val hashtag: String,
    @Json(name = "page_source") val pageSource: String,
)
