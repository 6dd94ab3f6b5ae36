/*
 * Sets up the BabyLogAct native image ad on NtvNativeAdView by naming the ads_nativo_logact_image
 * layout and the ids of its views. Apart from openAdFree, no behaviour is added: the bound-ad hook
 * is left empty.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.util.CommonHelpers

@StabilityInferred(parameters = 0)
class BabyLogActNtvNativeAd(context: Context) : NtvNativeAdView(context) {
  override fun moreButtonId() = R.id.ads_more
  /**
   * Icon, body and preview return -1, which no generated resource id equals.
   */
  override fun iconViewId() = -1
  override fun advertiserViewId() = R.id.ad_advertiser
  override fun bodyViewId() = -1
  override fun layoutId() = R.layout.ads_nativo_logact_image
  override fun mediaViewId() = R.id.ad_media
  override fun previewViewId() = -1
  override fun onAdBound() {}
  override fun sponsoredViewId() = R.id.ad_sponsored
  override fun headlineViewId() = R.id.ad_headline
  /**
   * Shares the CommonHelpers.openAdFreePage call and "adfree" tag with every other ad view here.
   */
  override fun openAdFree(activity: Activity, message: String, link: String) {
    CommonHelpers.openAdFreePage(link, ":", message, activity, "adfree")
  }
  
  companion object
}
