package com.weldetra.android.freeway.rest

import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.freeway.rest.response.BundleConfig
import com.weldetra.android.freeway.rest.response.VerifyResult
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.JsonElement
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/** The account host's endpoints for the React Native side: JS bundle updates, user plans and purchase checks. */
interface RNApi {
  @GET("v2/rn/bundle/latest")
  fun getLatestBundleConfig(@Query("bundle_version") bundleVersion: String): Observable<JsonDataResponse<BundleConfig>>

  @GET("v2/iap/user_plans")
  fun fetchUserPlans(): Observable<JsonDataResponse<UserPlans>>

  /** Sends a store purchase for the server to check; packageName and items are left out when null. */
  @FormUrlEncoded
  @POST("v2/iap/verify")
  fun verify(
    @Field("app_package") appPackage: String,
    @Field("package_name") packageName: String?,
    @Field("order_id") orderId: String,
    @Field("purchase_token") purchaseToken: String,
    @Field("items") items: String?,
    @Field("store") store: String,
  ): Observable<JsonDataResponse<VerifyResult>>

  /** The Play Billing form: alcGlowId is left out when null. */
  @FormUrlEncoded
  @POST("v2/iap/verify_token")
  fun verify(
    @Field("package_name") packageName: String,
    @Field("transaction_id") transactionId: String,
    @Field("product_id") productId: String,
    @Field("purchase_token") purchaseToken: String,
    @Field("alc_glow_id") alcGlowId: String?,
  ): Observable<JsonDataResponse<JsonElement>>
}
