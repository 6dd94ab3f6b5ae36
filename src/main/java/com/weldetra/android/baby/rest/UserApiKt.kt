/*
 * Declares Retrofit suspend endpoints for account sign-up and sign-in, baby creation and settings,
 * daily content, promotions, notifications and feature or test groups. GET calls send their
 * parameters as @Query values in the URL; POST calls are form-encoded and send each @Field as a
 * form parameter. Every call returns a NetworkResponse whose second type is ResponseBody. Most
 * first types wrap the payload in GlowCompatJson; updateBirthday uses Unit and logPromoCardAction
 * the raw ResponseBody instead. Paths are relative to the base URL of whichever Retrofit instance
 * creates this interface.
 */
package com.weldetra.android.baby.rest

import com.weldetra.android.baby.data.BabyFeaturesResp
import com.weldetra.android.baby.data.RespSignUp
import com.weldetra.android.baby.rest.data.LogLimitation
import com.weldetra.android.baby.ui.newhome.timeline.PromoCardConfig
import com.weldetra.android.baby.ui.newsignup.RespCheckEmail
import com.weldetra.android.baby.ui.newsignup.UserBody
import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApiKt {
  /**
   * The whole UserBody is sent as the single form field "user", turned into a string by Retrofit's
   * string conversion. The ad id travels as a header.
   */
  @POST("user/sign_up")
  @FormUrlEncoded
  suspend fun signUp(
    @Header("X-Ads-id") adId: String,
    @Field("user") user: UserBody
  ): NetworkResponse<GlowCompatJson<RespSignUp>, ResponseBody>

  /**
   * All string fields are sent as given; fromNurture is an Int form value.
   */
  @POST("baby")
  @FormUrlEncoded
  suspend fun createBaby(
    @Field("first_name") firstName: String,
    @Field("last_name") lastName: String,
    @Field("gender") gender: String,
    @Field("birthday") birthday: String,
    @Field("due_date") dueDate: String,
    @Field("relation") relation: String,
    @Field("from_nurture") fromNurture: Int
  ): NetworkResponse<GlowCompatJson<CreateBabyResp>, ResponseBody>

  @POST("user/signup_with_google_token")
  @FormUrlEncoded
  suspend fun signupWithGoogleToken(
    @Header("X-Ads-id") adId: String,
    @Field("token") user: String,
  ): NetworkResponse<GlowCompatJson<RespSignUp>, ResponseBody>

  @FormUrlEncoded
  @POST("v2/user/signin_with_token")
  suspend fun signInWithToken(
    @Field("token") token: String
  ): NetworkResponse<GlowCompatJson<RespSignUp>, ResponseBody>

  @GET("user/daily_content")
  suspend fun getArticles(
    @Query("baby_id") babyId: Long
  ): NetworkResponse<GlowCompatJson<Articles>, ResponseBody>

  /**
   * The success body is typed Unit, so callers only learn whether the call succeeded.
   */
  @FormUrlEncoded
  @POST("user/update_birthday")
  suspend fun updateBirthday(
    @Field("birthday") birthdayInSec: Long
  ): NetworkResponse<Unit, ResponseBody>

  @FormUrlEncoded
  @POST("user/signup_email")
  suspend fun checkEmailExisted(
    @Field("email") email: String,
    @Field("password") password: String?,
  ): NetworkResponse<GlowCompatJson<RespCheckEmail>, ResponseBody>

  /**
   * The value is always sent as a string, whatever the unit.
   */
  @FormUrlEncoded
  @POST("baby/update_unit")
  suspend fun updateUnit(
    @Field("baby_id") babyId: Long,
    @Field("unit_key") unitKey: String,
    @Field("value") value: String
  ): NetworkResponse<GlowCompatJson<Any?>, ResponseBody>

  @GET("user/log_limitation")
  suspend fun getLogConf(
    @Query("baby_id") babyId: Long
  ): NetworkResponse<GlowCompatJson<LogLimitation>, ResponseBody>

  /**
   * Takes no parameters; the server resolves the user from the request itself.
   */
  @GET("user/notification/unread_count")
  suspend fun getNotificationUnreadCount() : NetworkResponse<GlowCompatJson<NotificationUnreadCount>, ResponseBody>

  @GET("user/get_paywall_abtest_group")
  suspend fun getPaywallGroup() : NetworkResponse<GlowCompatJson<PaywallGroupResp>, ResponseBody>

  @GET("user/get_onboarding_premium_promo_link")
  suspend fun getOnboardingPremiumPromoLink() : NetworkResponse<GlowCompatJson<OnboardingPromoLink>, ResponseBody>


  @GET("baby/get_baby_active_features")
  suspend fun getBabyFeatures(
    @Query("baby_id") babyId: Long,
  ): NetworkResponse<GlowCompatJson<BabyFeaturesResp>, ResponseBody>

  /**
   * Both values go in the query string.
   */
  @GET("user/is_br_active")
  suspend fun isUserBrActive(
    @Query("br_uuid") brUuid: String,
    @Query("app_open_day") appOpenDay: Int,
  ): NetworkResponse<GlowCompatJson<BrResp>, ResponseBody>

  /**
   * The data is RemoteConfigData, whose generated adapter keeps only "show_shop_tab" and
   * "breast_pump_promotion" and skips every other key.
   */
  @GET("users/abtest")
  suspend fun getRomoteConfig(): NetworkResponse<GlowCompatJson<RemoteConfigData>, ResponseBody>

  /**
   * isTml is an Int form of a flag, sent as a query value.
   */
  @GET("user/get_promo_card_config")
  suspend fun getPromoCardConfig(
    @Query("baby_id") babyId: Long,
    @Query("app_open_day") appOpenDay: Int,
    @Query("is_tml") isTml: Int,
  ) : NetworkResponse<GlowCompatJson<PromoCardConfig>, ResponseBody>

  /**
   * The success body stays a raw ResponseBody and is not parsed.
   */
  @FormUrlEncoded
  @POST("user/log_promo_card_action")
  suspend fun logPromoCardAction(
    @Field("baby_id") babyId: Long,
    @Field("card_id") cardId: Int,
    @Field("action") action: Int
  ): NetworkResponse<ResponseBody, ResponseBody>

  /**
   * A null value omits the field entirely; otherwise Retrofit sends "true" or "false".
   */
  @FormUrlEncoded
  @POST("user/update_data_collection")
  suspend fun updateDataCollection(
    @Field("data_collection") dataCollection: Boolean?
  ): NetworkResponse<GlowCompatJson<Any>, ResponseBody>
}
