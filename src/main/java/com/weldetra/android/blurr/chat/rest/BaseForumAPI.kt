/*
 * Retrofit interface for recording shop checkout events and reading the AI bot consent status;
 * both POSTs send their arguments as form fields.
 */
package com.weldetra.android.blurr.chat.rest

import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface BaseForumAPI {
    /**
     * Records the start of a checkout; all five fields are non-null Strings with no defaults, so
     * every call must supply each one.
     */
    @FormUrlEncoded
    @POST("forum/shop/record_init_checkout")
    suspend fun recordInitCheckout(
        @Field("product_id") productId: String,
        @Field("checkout_id") checkoutId: String,
        @Field("full_checkout_id") fullCheckoutId: String,
        @Field("web_url") web_url: String,
        @Field("source") source: String
    ): NetworkResponse<GlowCompatJson<Any>, ResponseBody>

    /**
     * Reports a completed checkout; the price and order identifiers are sent as Strings, so any
     * number formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("forum/shop/record_shopify_completed_checkout")
    suspend fun recordShopifyCompletedCheckout(
        @Field("pid") pid: String,
        @Field("checkout_id") checkoutId: String,
        @Field("order_id") orderId: String,
        @Field("order_number") orderNumber: String,
        @Field("source") source: String,
        @Field("total_price") totalPrice: String
    ): NetworkResponse<GlowCompatJson<Any>, ResponseBody>

    /**
     * Plain GET with no parameters; the body is parsed into GetUserConsentStatusResponse inside
     * GlowCompatJson.
     */
    @GET("aibot/get_user_consent_status")
    suspend fun getUserConsentStatus():
            NetworkResponse<GlowCompatJson<GetUserConsentStatusResponse>, ResponseBody>
}
