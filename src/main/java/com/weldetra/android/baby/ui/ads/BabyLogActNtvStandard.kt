/*
 * Sets up the BabyLogAct standard display ad on NtvStandardDisplay by naming its banner layout,
 * the bannerContainer container, its more button and its WebView container. Page errors and page
 * completion are only logged at debug level, and the ad-free action goes to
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
class BabyLogActNtvStandard(context: Context) : NtvStandardDisplay(context) {
  override fun containerId() = R.id.bannerContainer
  override fun moreButtonId() = R.id.adsMoreBanner
  override fun layoutId() = R.layout.ads_nativo_logact_banner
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
