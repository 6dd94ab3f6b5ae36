/*
 * Sets up the insight standard display ad on NtvStandardDisplay. Unlike the home and
 * BabyLogActNtvStandard versions, it uses ad_view rather than bannerContainer as the container id.
 * Page events are only logged at debug level, and the ad-free action goes to
 * CommonHelpers.openAdFreePage.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.ads.nativo.views.NtvStandardDisplay
import com.weldetra.android.baby.R
import com.weldetra.android.baby.util.CommonHelpers
import timber.log.Timber

@StabilityInferred(parameters = 0)
class BabyInsightNtvStandard(context: Context) : NtvStandardDisplay(context) {
  override fun containerId() = R.id.ad_view
  override fun moreButtonId() = R.id.adsMoreBanner
  override fun layoutId() = R.layout.insight_ntv_standard_display
  override fun webViewContainerId() = R.id.webViewContainer
  override fun onPageError(message: String) {
    Timber.Forest.d("natvio content webview page error: $message")
  }
  
  override fun onPageFinished() {
    Timber.d("nativo content webView page finished")
  }
  
  override fun openAdFree(activity: Activity, message: String, link: String) {
    CommonHelpers.openAdFreePage(link, ":", message, activity, "adfree")
  }
}
