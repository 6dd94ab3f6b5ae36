package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import rx.observables.BlockingObservable

/** Blocks on the ad unit id request for the baby home page; null if the request fails. */
internal suspend fun TML.requestAdsConfigResponse(): DFPAdUnitIdResponse? {
    try {
        // Catches every Throwable, so a failed request or an unexpected result type both give
        // null.
        return BlockingObservable.from(adsManager.fetchDfpAdUnitId("/baby/home")).first() as DFPAdUnitIdResponse
    } catch (error: Throwable) {
        return null
    }
}
