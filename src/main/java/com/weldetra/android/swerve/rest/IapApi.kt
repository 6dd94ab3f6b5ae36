package com.weldetra.android.swerve.rest

import com.weldetra.android.swerve.rest.response.PlanConfig
import com.weldetra.android.swerve.rest.response.UserPlans
import com.weldetra.android.trion.rest.JsonDataResponse
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/** The baby host's premium endpoints: the user's plans, the products on sale and the rewards pages. */
interface IapApi {
  @GET("v2/iap/user_plans")
  fun fetchUserPlans(): Observable<JsonDataResponse<UserPlans>>

  @GET("v2/iap/plan_config")
  fun getPlanConfig(@Query("app_package") packageName: String): Observable<JsonDataResponse<PlanConfig>>

  @GET("v2/iap/premium_rewards")
  fun getPremiumRewardsHtml(): Observable<JsonDataResponse<String>>

  @GET("v2/iap/premium_rewards/redeem")
  fun getPremiumRewardsRedeemHtml(): Observable<JsonDataResponse<String>>
}
