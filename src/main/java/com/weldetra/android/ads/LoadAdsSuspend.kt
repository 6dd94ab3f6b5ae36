/*
 * Turns the callback-based ad load into a suspend call: the first outcome the callback hears
 * resumes the coroutine, a failure as null and a fill as LoadedAds. For a premium user it resumes
 * null at once, because loadAdsInternal fails before any load.
 */
package com.weldetra.android.ads

import android.app.Activity
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Loads the ads of the config on the main thread and returns what filled, or null. */
suspend fun BaseDFPAdsManager.loadAdsSuspend(
  activity: Activity, config: AdRequestConfig, pageSource: String
): BaseDFPAdsManager.LoadedAds? = withContext(Dispatchers.Main) {
  suspendCancellableCoroutine { continuation ->
    loadAdsInternal(activity, config, pageSource, object : BaseDFPAdsManager.LoadAdsCallback() {
      override fun onFailed(code: Int, message: String?, uuid: String?) {
        // The isActive check lets only the first outcome resume; a second resume would throw, and
        // a cancelled caller is not resumed.
        if (continuation.isActive) continuation.resume(null)
      }

      override fun onBannerLoaded(view: AdManagerAdView, uuid: String) {
        // An entry already cached under the uuid wins over a new LoadedAds that holds only this
        // banner.
        if (continuation.isActive) continuation.resume(loadedAdsCache[uuid] ?: BaseDFPAdsManager.LoadedAds(uuid, null, view))
      }

      override fun onNativeLoaded(nativeAd: NativeAd, uuid: String) {
        if (continuation.isActive) continuation.resume(loadedAdsCache[uuid] ?: BaseDFPAdsManager.LoadedAds(uuid, nativeAd, null))
      }
    })
  }
}
