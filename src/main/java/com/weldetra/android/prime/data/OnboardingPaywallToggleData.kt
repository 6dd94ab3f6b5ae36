/*
 * Holds a group number and a nested FreeTrialToggleData, mapped to the JSON keys group_id and
 * other_info; neither has a default.
 */
package com.weldetra.android.prime.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class OnboardingPaywallToggleData(
    @Json(name = "group_id")
    val groupId: Int,

    @Json(name = "other_info")
    val otherInfo: FreeTrialToggleData
)
