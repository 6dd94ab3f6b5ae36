/*
 * Retrofit declaration of the multi-factor endpoints under user/mfa, each returned as an RxJava 1
 * Observable that sends nothing until it is subscribed. The phone-based calls post country_code
 * and phone_number as form fields, and verify and turnOn also post the code.
 */
package com.weldetra.android.prime.mfa.rest

import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.google.gson.JsonObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface MFAService {

  @FormUrlEncoded
  @POST("user/mfa/verify_code")
  fun verify(
      @Field("country_code") countryCode: String,
      @Field("phone_number") phone: String,
      @Field("code") code: String
  ): Observable<JsonDataResponse<JsonObject>>

  @FormUrlEncoded
  @POST("user/mfa/turn_on")
  fun turnOn(
      @Field("country_code") countryCode: String,
      @Field("phone_number") phone: String,
      @Field("code") code: String
  ): Observable<JsonResponse>

  @FormUrlEncoded
  @POST("user/mfa/send_code")
  fun getCode(
      @Field("country_code") countryCode: String,
      @Field("phone_number") phone: String
  ): Observable<JsonResponse>

  @GET("user/mfa")
  fun getStatus(): Observable<JsonDataResponse<JsonObject>>

  /**
   * Sends no form fields, so unlike the other POST calls it has no FormUrlEncoded annotation.
   */
  @POST("user/mfa/turn_off")
  fun turnOff(): Observable<JsonResponse>

}
