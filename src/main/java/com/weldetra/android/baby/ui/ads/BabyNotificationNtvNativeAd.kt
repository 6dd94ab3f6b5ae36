/*
 * Nativo native image ad for the notification slot. Each getter ties one ad part to a view id in
 * the ads_nativo_notification_image layout for the NtvNativeAdView base class. Clicks go to the
 * ad-free page.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.util.CommonHelpers

/**
 * Nativo Native Ad
 */
class BabyNotificationNtvNativeAd : NtvNativeAdView() {
    override fun getLayoutResId(): Int {
        return R.layout.ads_nativo_notification_image
    }

    override fun getSponsoredViewId(): Int {
        return R.id.ad_sponsored
    }

    override fun getPreviewViewId(): Int {
        return R.id.ad_preview
    }

    override fun getMediaViewId(): Int {
        return R.id.ad_media
    }

    override fun getHeadlineViewId(): Int {
        return R.id.ad_headline
    }

    /**
     * -1 is returned where this layout has no matching view.
     */
    override fun getUnusedViewId(): Int {
        return -1
    }

    override fun getMoreViewId(): Int {
        return R.id.ads_more
    }

    override fun getAdvertiserViewId(): Int {
        return R.id.ad_advertiser
    }

    override fun getNoViewId(): Int {
        return -1
    }

    override fun onAdRendered() {
    }

    /**
     * Opens the ad-free page through CommonHelpers with the ad's type and host, plus fixed ":" and
     * "adfree" arguments. The video and banner views make the same call.
     */
    override fun handleAdClick(activity: Activity, host: String, type: String) {
        CommonHelpers.openAdFreePage(type, ":", host, activity, "adfree")
    }

    companion object
}
