/*
 * Sign-up response decoded by a generated Moshi adapter; absent keys keep the defaults null user,
 * false disconnected, null MFA.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpResp(
    @Json(name = "user")
    val user: SignUpUser? = null,
    @Json(name = "disconnected")
    val disconnected: Boolean = false,
    @Json(name = "mfa")
    val mfaData: MFAData? = null
)
