/*
 * Retrofit endpoints, relative to the service's base URL, that return RxJava Observables. The GET
 * reads the consent record inside a data envelope, and the POST, which has no body, records
 * acceptance.
 */
package com.weldetra.android.prima.rest

import com.weldetra.android.prime.gdpr.GDPRResponse
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

/** The account server's record of the user's GDPR consent. */
interface GDPRApi {
  @get:GET("user/gdpr")
  val gdpr: Observable<JsonDataResponse<GDPRResponse>>

  @POST("user/gdpr/accept")
  fun acceptGDPR(): Observable<JsonResponse>
}
