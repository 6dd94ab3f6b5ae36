package com.weldetra.android.ads.rest

import com.weldetra.android.trion.rest.JsonDataResponse
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/** The ad configuration endpoint: the ad unit id for an ad path such as "/baby/home". */
interface AdsApi {
  @GET("v1/ads/ad_unit_id")
  fun getAdUnitId(@Query("ad_path") adPath: String): Observable<JsonDataResponse<DFPAdUnitIdResponse>>
}
