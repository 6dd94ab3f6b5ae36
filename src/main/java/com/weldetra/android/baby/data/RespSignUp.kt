/*
 * Moshi code-generated models for a sign-up response, mapping snake_case JSON keys to Kotlin
 * properties. For example, "email" feeds googleEmail at the top level but email inside User.
 */
package com.weldetra.android.baby.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespSignUp(
  @Json(name = "user") val user: User?,
  @Json(name = "babies") val babies: List<BabyInfo>?,
  @Json(name = "email") val googleEmail: String?
) {

  /**
   * Every field is non-null, so a missing or null key makes the generated adapter throw when
   * parsing.
   */
  @JsonClass(generateAdapter = true)
  data class User(
    @Json(name = "encrypted_token") val token: String,
    @Json(name = "email") val email: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "current_baby_id") val currentBabyId: Long,
    @Json(name = "birthday") val birthday: Long,
    @Json(name = "is_premium") val isPremium: Boolean,
    @Json(name = "time_created") val timeCreated: Long,
    @Json(name = "glow_open_time_created") val glowOpenTimeCreated: Long
  )

  /**
   * Each list entry is an object that nests the baby fields under the key "Baby".
   */
  @JsonClass(generateAdapter = true)
  data class BabyInfo(@Json(name = "Baby") val baby: Baby) {
    @JsonClass(generateAdapter = true)
    data class Baby(
      @Json(name = "baby_id") val babyId: Long,
      @Json(name = "first_name") val firstName: String,
      @Json(name = "last_name") val lastName: String
    )
  }
}
