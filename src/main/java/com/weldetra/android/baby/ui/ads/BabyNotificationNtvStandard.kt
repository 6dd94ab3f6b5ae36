/*
 * Nativo banner ad for the notification slot. It names the web view, banner and "more" containers
 * in ads_nativo_banner for the NtvStandardDisplay base class. Web view errors and page completion
 * are logged at debug level, and clicks go to the ad-free page as in the native ad views.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import com.weldetra.android.baby.util.CommonHelpers
import com.weldetra.android.ads.nativo.views.NtvStandardDisplay
import com.weldetra.android.baby.R
import timber.log.Timber

/**
 * Banner Ad type
 */
class BabyNotificationNtvStandard : NtvStandardDisplay() {
    override fun getWebViewContainerId(): Int {
        return R.id.webViewContainer
    }

    override fun getBannerContainerId(): Int {
        return R.id.bannerContainer
    }

    override fun getLayoutResId(): Int {
        return R.layout.ads_nativo_banner
    }

    override fun getMoreBannerId(): Int {
        return R.id.adsMoreBanner
    }

    /**
     * The message is joined onto a fixed prefix with CommonHelpers.concat before being logged.
     */
    override fun onWebViewError(message: String) {
        Timber.d(CommonHelpers.concat("natvio content webview page error: ", message))
    }

    override fun onWebViewPageFinished() {
        Timber.d("nativo content webView page finished")
    }

    /**
     * Same ad-free routing as the notification image and video ads.
     */
    override fun handleAdClick(activity: Activity, host: String, type: String) {
        CommonHelpers.openAdFreePage(type, ":", host, activity, "adfree")
    }
}
