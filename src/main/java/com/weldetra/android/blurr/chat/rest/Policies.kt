/*
 * Moshi model for the consent_manager reply: a required list of Policy entries.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Policies(
    @Json(name = "policies") val policies: List<Policy>,
)
