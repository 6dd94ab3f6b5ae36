/*
 * Retrofit interface of suspend calls for reading and updating consent status and for fetching
 * premium info. Each call is typed as a NetworkResponse over a GlowCompatJson payload and a
 * ResponseBody.
 */
package com.weldetra.android.blurr.chat.rest

import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.onboarding.LandingViewModel

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface BaseBryoAPI {
    /**
     * Sent as a form-encoded POST; with no arguments it posts the policy id held in
     * LandingViewModel.vaPolicyId with consent_status 1.
     */
    @FormUrlEncoded
    @POST("user/consent_manager")
    suspend fun updateConsentStatus(
        @Field("policy_id") policyId: String = LandingViewModel.vaPolicyId,
        @Field("consent_status") consentStatus: Int = 1
    ): NetworkResponse<GlowCompatJson<Any?>, ResponseBody>

    @GET("user/consent_manager")
    suspend fun getConsentStatus(): NetworkResponse<GlowCompatJson<Policies>, ResponseBody>

    @GET("premium/glow_gpt")
    suspend fun getPremiumGlowGPT():
            NetworkResponse<GlowCompatJson<GetPremiumGlowGPT>, ResponseBody>

    @GET("premium/management-info")
    suspend fun getPremiumManageInfo():
            NetworkResponse<GlowCompatJson<PremiumManageInfo>, ResponseBody>
}
