/*
 * Keeps at most one loaded interstitial ad in memory and mirrors it to LiveData so observers see
 * each change, including clearing. loadIAd returns the cached ad if there is one; otherwise
 * tryLoadIAd runs. tryLoadIAd first checks canLoadIAd, then gets the request config, which is
 * fetched once on the IO dispatcher, and then loads the ad. One mutex is shared by the config
 * fetch, the load, reading the cache and clearing it, so these never overlap. Subclasses supply
 * initialize, which is called right before the first config fetch.
 */
package com.weldetra.android.freeway.rn.ads

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.loadAdsSuspend
import com.weldetra.android.ads.rest.AdsApi
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.trion.base.BaseActivity
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import rx.observables.BlockingObservable
import timber.log.Timber

abstract class InterstitialAdsManager(adsApi: AdsApi, applicationContext: Context) :
  BaseDFPAdsManager(adsApi, applicationContext) {
  abstract fun initialize()

  private var adRequestConfig: AdRequestConfig? = null
  /**
   * Every assignment pushes the new value to cachedIAdLiveData, including the null set by
   * removeCachedIAd.
   */
  var cachedIAd: LoadedAds? by Delegates.observable<LoadedAds?>(null) { prop, old, new ->
    cachedIAdLiveData.value = new
  }
    private set
  val cachedIAdLiveData = MutableLiveData<LoadedAds?>()
  private val mutex = Mutex()

  open suspend fun loadIAd(
    activity: BaseActivity, adUnitId: String
  ): LoadedAds? {
    Timber.d("loadIAd force:false")
    // An ad that is already cached is returned as it is, and no new request is made.
    if (fetchCachedIAd() == null) {
      tryLoadIAd(activity, adUnitId)
    }
    return cachedIAd
  }

  suspend fun tryLoadIAd(activity: BaseActivity, adUnitId: String): LoadedAds? {
    Timber.d("_loadIAd")
    // When canLoadIAd is false (premium), null is returned even if an ad is cached.
    if (!canLoadIAd()) {
      return null
    }
    val config = getAdRequestConfig()
    // This is null only when the fetch threw. adRequestConfig then stays null, so every later call
    // tries the fetch again.
    if (config == null) {
      return null
    }
    Timber.d("_loadIAd try load")
    mutex.withLock {
      Timber.d("_loadIAd config $config}")
      val loadedAds = loadAdsSuspend(activity, config, adUnitId)
      // A result with neither a native nor a banner ad leaves the previous cache untouched, so the
      // return below may be an older ad.
      if (loadedAds?.nativeAd != null || loadedAds?.bannerAd != null) {
        cachedIAd = loadedAds
      }
    }
    return cachedIAd
  }

  open fun canLoadIAd(): Boolean {
    return !isPremium()
  }

  suspend fun getAdRequestConfig(): AdRequestConfig? {
    Timber.d("getAdRequestConfig")
    // Concurrent first callers wait on the lock. Only the first one fetches, and the rest find
    // adRequestConfig already set.
    mutex.withLock {
      if (adRequestConfig == null) {
        Timber.d("getAdRequestConfig load config")
        withContext(Dispatchers.IO) {
          try {
            initialize()
            // Blocks the IO thread until the first emission arrives.
            val adUnitId = BlockingObservable.from(fetchDfpAdUnitId("/baby/native-interstitial")).first() as DFPAdUnitIdResponse
            val adId =
              "interstitial_${adUnitId.adUnitId}_${System.currentTimeMillis()}"
            adRequestConfig = adUnitId.createAdRequestConfig(adId, true)
            Timber.d("getAdRequestConfig config loaded")
          } catch (e: Exception) {
            // The error is logged and swallowed, so the caller only sees a null config.
            Timber.e(e)
          }
        }
      }
    }
    return adRequestConfig
  }

  suspend fun fetchCachedIAd(): LoadedAds? {
    return mutex.withLock {
      val loadedAds = cachedIAd
      Timber.d("getCachedIAd $loadedAds")
      loadedAds
    }
  }

  suspend fun removeCachedIAd() {
    return mutex.withLock {
      cachedIAd = null
    }
  }
}
