/*
 * Landing page for Nativo ads. It names the web view, author image and "more" views of
 * ntv_landing_page for the NtvLandingPage base class. BabyNativoAdsManager hands one instance of
 * it to both the SDK and its ads manager.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import android.webkit.WebView
import com.weldetra.android.ads.nativo.views.NtvLandingPage
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager

/**
 * Landing page for Nativo ads
 */
class BabyNtvLandingPage : NtvLandingPage() {
    override fun getWebViewId(): Int {
        return R.id.web_view
    }

    override fun getAuthorImageViewId(): Int {
        return R.id.authorImageView
    }

    override fun getAdsMoreViewId(): Int {
        return R.id.adsMore
    }

    override fun getLandingPageLayoutResId(): Int {
        return R.layout.ntv_landing_page
    }

    /**
     * Returns the base class's web view unchanged.
     */
    override fun getWebView(): WebView {
        return super.getWebView()
    }

    /**
     * The load, refresh, close and show events need no handling here.
     */
    override fun onLandingPageLoaded() {}
    override fun onLandingPageRefreshed() {}
    override fun onLandingPageClosed() {}
    override fun onLandingPageShown() {}
    /**
     * Unlike the ad views, which open the ad-free page, clicks here go to premium navigation with
     * the host and type.
     */
    override fun handleAdClick(activity: Activity, host: String, type: String) {
        PremiumManager.openPremiumNavigation(activity, host, type)
    }
}
