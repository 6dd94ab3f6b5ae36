/*
 * Holds the user record from a sign-up response, read from mixed snake_case and camelCase JSON
 * keys by a Moshi-generated adapter. Most fields have defaults, so absent keys decode to empty
 * strings, null, 0, or -1 for the Int status fields.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpUser(
    @Json(name = "encrypted_token")
    var token: String? = "",
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "phone_num")
    val phoneNum: String? = "",
    @Json(name = "phone_country_code")
    val countryCode: String? = "",
    @Json(name = "first_name")
    val firstName: String = "",
    @Json(name = "last_name")
    val lastName: String = "",
    @Json(name = "gender")
    val gender: String = "",
    @Json(name = "birthday")
    val birthday: Long,
    @Json(name = "user_id")
    val userId: Long,
    @Json(name = "onboarded")
    val onboarded: Int = -1,
    @Json(name = "glow_open_time_created")
    val glowOpenTimeCreated: Long = 0,
    @Json(name = "major")
    val major: Int?,
    @Json(name = "primary")
    val primary: Int = -1,
    @Json(name = "profileImageUrl")
    val profileImage: String = "",
    @Json(name = "email_verified")
    val emailVerified: Int = -1,
    @Json(name = "ovationStatus")
    val ovationStatus: Int = -1,
    @Json(name = "mfp")
    val mfp: MfpData? = null,
    @Json(name = "mfpId")
    val mfpId: String = "",
    @Json(name = "settings")
    val settings: SignUpUserSettings?,
    @Json(name = "data_collection")
    val dataCollection: Boolean?,
    @Json(name = "time_created")
    val timeCreated: Long = 0,
    var fakeToken: Boolean = false,
)
