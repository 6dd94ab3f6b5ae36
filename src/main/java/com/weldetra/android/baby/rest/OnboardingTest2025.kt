package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Carries one integer read from "group_id", which defaults to 0 when the key is absent.
 */
@JsonClass(generateAdapter = true)
data class OnboardingTest2025(
  @Json(name = "group_id") val groupId: Int = 0
)
