/*
 * Pairs an integer test group with a link, read from the JSON keys test_group and link.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingPromoLink(

    @Json(name = "test_group")
    val testGroup: Int,

    @Json(name = "link")
    val link: String
)
