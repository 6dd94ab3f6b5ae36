/*
 * Describes one onboarding step as delivered in JSON, with each property mapped to a snake_case
 * key by its @Json name. The paired adapter requires every non-null property except the two with
 * defaults, and it treats rnPage, rnProps and pageInfo as optional.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only reversible (default true) and cleanBackStack (default false) may be absent from the JSON.
 * needSignUp is the only mutable property.
 */
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class OnboardingStepInfo(
  @Json(name = "step_type") val stepType: Int,
  @Json(name = "step") val stepId: String,
  @Json(name = "android_step_value") val stepName: String,
  @Json(name = "index") val stepIndex: Int,
  @Json(name = "data_key") val dataKey: String,
  @Json(name = "rn_page") val rnPage: String?,
  @Json(name = "rn_props") val rnProps: Map<String, Any>?,

  @Json(name = "reversible") val reversible: Boolean = true,
  @Json(name = "clean_back_stack") val cleanBackStack: Boolean = false,
  @Json(name = "should_check_next") val shouldCheckNext: Boolean,
  @Json(name = "is_last_signup_step") var needSignUp: Boolean,
  @Json(name = "is_last_onboarding_step") val needUpdateOnboarding: Boolean,
  @Json(name = "page_info") val pageInfo: PageInfo?,
)
