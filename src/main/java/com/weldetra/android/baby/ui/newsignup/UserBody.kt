/*
 * JSON body carrying a new user's name, email, birthday, password and terms agreement; Moshi
 * writes each property under its @Json name.
 */
package com.weldetra.android.baby.ui.newsignup

import com.squareup.moshi.Json

data class UserBody(
  @Json(name = "first_name") val firstName: String,
  @Json(name = "last_name") val lastName: String,
  @Json(name = "email") val email: String,
  @Json(name = "birthday") val birthday: Long,
  @Json(name = "birthday_str") val birthdayStr: String,
  @Json(name = "password") val password: String,
  @Json(name = "agree_tos") val agreeTos: Int
)
