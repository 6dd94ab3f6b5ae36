/*
 * Retrofit suspend endpoints for onboarding: a GET fetches step configuration, and two POSTs send
 * a caller-built body and return next steps, each wrapped as a NetworkResponse over GlowCompatJson
 * and ResponseBody.
 */
package com.weldetra.android.prime.rest

import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface BryoApi {

  @GET("user/onboarding/steps")
  suspend fun getOnboardingSteps(
  ): NetworkResponse<GlowCompatJson<OnboardingPrepConfig>, ResponseBody>

  @POST("user/onboarding/check_next")
  suspend fun checkNext(
    @Body body: RequestBody
  ): NetworkResponse<GlowCompatJson<OnboardingNextStepResp>, ResponseBody>

  /**
   * Same body and result types as checkNext, sent to a different path.
   */
  @POST("user/change_status/check_next")
  suspend fun getChangeStatusNext(
    @Body body: RequestBody
  ): NetworkResponse<GlowCompatJson<OnboardingNextStepResp>, ResponseBody>

}
