/*
 * Declares the Retrofit endpoint that fetches the user's remote configuration as an Rx stream.
 */
package com.weldetra.android.prime.security

import com.weldetra.android.prime.data.RemoteConfigData as Config
import com.weldetra.android.trion.rest.JsonDataResponse
import retrofit2.http.GET
import rx.Observable

interface RemoteConfigService {
  @GET("user/config")
  fun getConfig(): Observable<JsonDataResponse<Config>>
}
