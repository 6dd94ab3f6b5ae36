/*
 * Retrofit endpoints for agreement updates and privacy settings, each returning an Rx Observable;
 * the accept and mark-shown posts send only the agreement id as a form field and return raw JSON.
 */
package com.weldetra.android.prime.service

import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface UserApi {
  @GET("user/new_agreements")
  fun getNewAgreements(): Observable<JsonDataResponse<NewAgreements>>

  @FormUrlEncoded
  @POST("user/accept_new_agreement")
  fun acceptAgreementUpdate(
      @Field("agreement_id") agreementId: String): Observable<JsonObject>

  @FormUrlEncoded
  @POST("user/make_new_agreement_shown")
  fun markAgreementShown(
      @Field("agreement_id") agreementId: String): Observable<JsonObject>

  @GET("user/privacy")
  fun getPrivacy(): Observable<JsonDataResponse<Privacy>>

  /**
   * Unlike the agreement posts, this sends a whole JSON object as the request body.
   */
  @POST("user/privacy")
  fun updatePrivacy(@Body data: JsonObject): Observable<JsonObject>
}
