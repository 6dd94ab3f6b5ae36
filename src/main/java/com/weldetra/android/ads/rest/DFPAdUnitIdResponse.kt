package com.weldetra.android.ads.rest

import com.weldetra.android.ads.AdRequestConfig

/**
 * The ad unit the server assigns to an ad path (fields in the swerve response it extends), and the
 * request config built from it.
 */
open class DFPAdUnitIdResponse : com.weldetra.android.swerve.rest.response.DFPAdUnitIdResponse() {

  fun createAdRequestConfig(uuid: String, nativeAdsOnly: Boolean): AdRequestConfig =
    AdRequestConfig(uuid, adUnitId, nativeAdsOnly)
}
