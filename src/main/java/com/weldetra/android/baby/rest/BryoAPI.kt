/*
 * Retrofit endpoint declarations. Each suspend call resolves its path against the client's base
 * URL and returns a NetworkResponse typed by a GlowCompatJson payload and ResponseBody.
 */
package com.weldetra.android.baby.rest

import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface BryoAPI {

  @GET("shopify/curr_promo_product")
  suspend fun getProductPromoBar()
      : NetworkResponse<GlowCompatJson<ProductPromoData>, ResponseBody>

  /**
   * FormUrlEncoded sends the four fields as a form body, with popAt as a Long and the rest as
   * strings.
   */
  @FormUrlEncoded
  @POST("user/record_popup")
  suspend fun recordPopup(
      @Field("popup_type") popupType: String,
      @Field("popup_group") popupGroup: String,
      @Field("popup_at") popAt: Long,
      @Field("popup_id") popId: String,
  ): NetworkResponse<GlowCompatJson<Any>, ResponseBody>

  @GET("internal_referral/available")
  suspend fun checkReferralAvailable()
      : NetworkResponse<GlowCompatJson<UserReferralAvailable>, ResponseBody>

  /**
   * Sends a POST with no body or parameters.
   */
  @POST("premium/babyborn")
  suspend fun saleBabyBorn(): NetworkResponse<GlowCompatJson<Any>, ResponseBody>

  @POST("premium/yearly_v2")
  suspend fun getFreetrialTest(): NetworkResponse<GlowCompatJson<FreetrialData>, ResponseBody>

  /**
   * The only parameter is baby_id, sent as a form field.
   */
  @FormUrlEncoded
  @POST("premium/try_start_baby_log_limit_sale")
  suspend fun saleLogLimit(
      @Field("baby_id") babyId: Long,
  ): NetworkResponse<GlowCompatJson<Any>, ResponseBody>
}
