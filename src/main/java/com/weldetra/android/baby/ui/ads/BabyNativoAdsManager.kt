/*
 * Sets up Nativo ads for the app. Construction builds a NativoAdsManager and hands one
 * BabyNtvLandingPage to both the SDK and that manager. initAds, called with an activity, prepares
 * the SDK and loads the debug settings from preferences. It applies the debug ad type only when
 * debugging is enabled.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import com.weldetra.android.ads.debug.AdsDebugConfig
import com.weldetra.android.ads.nativo.NativoAdsManager
import com.weldetra.android.ads.rest.AdsApi
import com.weldetra.android.baby.base.BabyApplication
import net.sydalor.sdk.NativoSDK

class BabyNativoAdsManager(
    application: BabyApplication,
    val adsApi: AdsApi
) {
    val nativoAdsManager = NativoAdsManager(application)

    fun initAds(activity: Activity) {
        NativoSDK.c(activity)
        AdsDebugConfig.loadFromPreferences(activity)
        // adType is read only after the preferences have been loaded into AdsDebugConfig.
        if (AdsDebugConfig.enabled) {
            AdsDebugConfig.loadFromPreferences(activity)
            NativoSDK.b(AdsDebugConfig.adType)
            NativoSDK.getInstance()
        }
    }

    /**
     * Ad placements; BabyLogActivityAds reports LOGACTIVITY as its type.
     */
    enum class AdUnit {
        HOME_FEED, INSIGHTS, NOTIFICATION, LOGACTIVITY, HOME_LOGALL
    }

    init {
        // The same landing page instance goes to the Nativo SDK and to the ads manager.
        val landingPage = BabyNtvLandingPage()
        NativoSDK.i(landingPage)
        nativoAdsManager.ntvLandingPageDelegate = landingPage
    }
}
