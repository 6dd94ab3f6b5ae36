/*
 * Fetches the home-feed ad unit by blocking on the ads manager's observable. It returns null for
 * premium users and when the fetch fails.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.logic.DFPAdsManager
import rx.observables.BlockingObservable
import timber.log.Timber

class LoadAdsLambda(
  private val isPremium: Boolean,
  private val model: TimeLineTabViewModel
) {
  fun run(): DFPAdUnitIdResponse? {
    Timber.d("loadAds start $isPremium")
    val result = if (isPremium) {
      null
    } else {
      // Any error, including the one first() raises on an empty observable, becomes null instead
      // of propagating.
      try {
        BlockingObservable.from(model.adsManager.fetchDfpAdUnitId(DFPAdsManager.AdUnit.HOME_FEED.path)).first()
      } catch (ex: Throwable) {
        null
      }
    }
    Timber.d("loadAds end $isPremium")
    return result
  }
}
