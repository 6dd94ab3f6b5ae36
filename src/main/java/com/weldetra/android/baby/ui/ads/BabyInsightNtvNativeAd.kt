/*
 * Sets up the insight native image ad on NtvNativeAdView with its own layout and view ids. Unlike
 * BabyHomeNtvNativeAd and BabyLogActNtvNativeAd, it names a preview view, ad_preview. Icon and
 * body return -1, which matches no generated id, and the ad-free action goes to
 * CommonHelpers.openAdFreePage.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.util.CommonHelpers

@StabilityInferred(parameters = 0)
class BabyInsightNtvNativeAd(context: Context) : NtvNativeAdView(context) {
  override fun moreButtonId() = R.id.ads_more
  override fun iconViewId() = -1
  override fun advertiserViewId() = R.id.ad_advertiser
  override fun bodyViewId() = -1
  override fun layoutId() = R.layout.insight_ntv_ads_view
  override fun mediaViewId() = R.id.ad_media
  override fun previewViewId() = R.id.ad_preview
  override fun onAdBound() {}
  override fun sponsoredViewId() = R.id.ad_sponsored
  override fun headlineViewId() = R.id.ad_headline
  override fun openAdFree(activity: Activity, message: String, link: String) {
    CommonHelpers.openAdFreePage(link, ":", message, activity, "adfree")
  }
  
  companion object
}
