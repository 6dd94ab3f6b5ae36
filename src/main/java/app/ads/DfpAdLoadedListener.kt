/*
 * Receives one request's Google Mobile Ads load result, either an AdManagerAdView or a NativeAd,
 * and passes it on to the callback. Both paths log the elapsed load time. If the activity is
 * finishing or changing configuration, they destroy the ad and report a failure. Otherwise they
 * store the ad in the manager's loadedAdsCache under the request uuid and then notify the
 * callback. unitId and start are Ref holders, so their values are read when the ad arrives, not
 * when the listener is built.
 */
package app.ads

import android.app.Activity
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.logging.getNativeAdInfo
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref
import timber.log.Timber

class DfpAdLoadedListener(val uuid: String, val unitId: Ref.ObjectRef<String>, val start: Ref.LongRef, val activity: Activity, val callback: BaseDFPAdsManager.LoadAdsCallback, val adsManager: BaseDFPAdsManager):
        NativeAd.OnNativeAdLoadedListener, OnAdManagerAdViewLoadedListener {

    override fun onAdManagerAdViewLoaded(adsView: AdManagerAdView) {
        // Elapsed time is now minus start.element, e.g. a start of 1000 ms read at 1450 ms logs
        // 450.
        Timber.d("[GMS] loadDFPAdsInternal: onAdManagerAdViewLoaded\nuuid   :$uuid \nunitId :${unitId.element} \nadSize :${adsView.adSize}\nadapter:${adsView.responseInfo?.mediationAdapterClassName}\nuse    :${System.currentTimeMillis() - start.element}")

        // Destroys an ad that arrives after the activity starts to go away, and reports code -3
        // instead of caching it.
        if (activity.isFinishing || activity.isChangingConfigurations) {
            adsView.destroy()
            callback.onFailed(-3, "activity destroyed", uuid)
            return
        }
        // A banner entry keeps the view in the third slot and null in the native slot. The cache
        // is filled before the callback runs.
        adsManager.loadedAdsCache.put(uuid, BaseDFPAdsManager.LoadedAds(uuid, null, adsView))
        callback.onBannerLoaded(adsView, uuid)

    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val nativeAdLog = getNativeAdInfo(nativeAd)
        Timber.d("[GMS] loadDFPAdsInternal: onNativeAdLoaded\nuuid    :$uuid \nunitId  :${unitId.element} \nnativeAd:$nativeAdLog\nuse     :${System.currentTimeMillis() - start.element}")

        if (activity.isFinishing || activity.isChangingConfigurations) {
            nativeAd.destroy()
            callback.onFailed(-3, "activity destroyed", uuid)
            return
        }
        adsManager.loadedAdsCache.put(uuid, BaseDFPAdsManager.LoadedAds(uuid, nativeAd, null))
        callback.onNativeLoaded(nativeAd, uuid)

    }
}
