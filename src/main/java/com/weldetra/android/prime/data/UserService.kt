/*
 * Declares the user account calls. Three of them carry Retrofit annotations: a GET for the abtest
 * config, and form-encoded POSTs that send the email or token as a single field. Each of these
 * returns a NetworkResponse whose first type parameter wraps its parsed body in GlowCompatJson and
 * whose second is ResponseBody. Most of the remaining members take no arguments and return a
 * nullable Success with wildcard types.
 */
package com.weldetra.android.prime.data

import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface UserService {

  /**
   * These first eight members do not suspend, unlike the calls from getRemoteConfig on. Their
   * Success type arguments are unknown, so callers must cast to read a body.
   */
  fun startFreeTrial(): NetworkResponse.Success<*, *>?

  fun getSubscriptionStoreInfo(): NetworkResponse.Success<*, *>?

  fun validateCoupon(): NetworkResponse.Success<*, *>?

  fun getStoreInfo(): NetworkResponse.Success<*, *>?

  fun getProduct(): NetworkResponse.Success<*, *>?

  fun getProductInfo(): NetworkResponse.Success<*, *>?

  fun getProducts(): NetworkResponse.Success<*, *>?

  fun getProductSet(): NetworkResponse.Success<*, *>?

  @GET("users/abtest")
  suspend fun getRemoteConfig(): NetworkResponse<GlowCompatJson<RemoteConfigData>, ResponseBody>

  suspend fun uploadSignUpUser(user: SignUpUser): NetworkResponse.Success<*, *>?

  suspend fun getOnboardingPromotion(): NetworkResponse<GlowCompatJson<OnboardingProductPromotion>, ResponseBody>

  suspend fun updateSettings(): NetworkResponse.Success<*, *>?

  @FormUrlEncoded
  @POST("user/signup_email")
  suspend fun checkEmail(@Field("email") email: String): NetworkResponse<GlowCompatJson<Valid>, ResponseBody>

  suspend fun checkPassword(): NetworkResponse.Success<*, *>?

  suspend fun signUp(): NetworkResponse.Success<*, *>?

  @FormUrlEncoded
  @POST("v2/user/signin_with_token")
  suspend fun signInWithToken(
    @Field("token") token: String
  ): NetworkResponse<GlowCompatJson<SignUpResp>, ResponseBody>

  suspend fun signUpWithGoogle(): NetworkResponse.Success<*, *>?
}
