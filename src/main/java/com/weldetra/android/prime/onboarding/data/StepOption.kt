/*
 * Describes one selectable option with an optional title, subtitle and image; required and
 * defaultCheck fall back to false when their keys are absent.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 1)
class StepOption(
  @Json(name = "title") val title: String?,
  @Json(name = "subtitle") val subTitle: String?,
  @Json(name = "required") val required: Boolean = false,
  @Json(name = "check_by_default") val defaultCheck: Boolean = false,
  @Json(name = "image") val image: AssetInfo?,
)
