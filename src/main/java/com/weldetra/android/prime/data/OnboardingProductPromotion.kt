/*
 * Holds a promotion's title, subtitle and ordered list of Step items, mapped to title, sub_title
 * and steps; none of the three has a default.
 */
package com.weldetra.android.prime.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class OnboardingProductPromotion(
    @Json(name = "title")
    val title: String,

    @Json(name = "sub_title")
    val subTitle: String,

    @Json(name = "steps")
    val steps: List<Step>
)
