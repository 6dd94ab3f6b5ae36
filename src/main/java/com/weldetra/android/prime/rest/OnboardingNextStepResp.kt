/*
 * Moshi model for a next-step reply: a string-to-string context map and an ordered list of step
 * entries.
 */
package com.weldetra.android.prime.rest

import com.weldetra.android.prime.onboarding.data.OnboardingStepInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingNextStepResp(
  @Json(name = "context") val contextBody: Map<String, String>,
  @Json(name = "next_steps") val nextSteps: List<OnboardingStepInfo>
)
