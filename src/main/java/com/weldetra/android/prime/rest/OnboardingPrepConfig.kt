/*
 * Moshi model for the onboarding steps config: assets and group id are required, while ui_config
 * may be absent and then defaults to null.
 */
package com.weldetra.android.prime.rest

import com.weldetra.android.prime.onboarding.data.AssetInfo
import com.weldetra.android.prime.onboarding.data.OnboardingUIConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingPrepConfig(
  @Json(name = "assets") val assets: List<AssetInfo>,
  @Json(name = "group_id") val groupId: String,
  @Json(name = "ui_config") val uiConfig: OnboardingUIConfig? = null
)
