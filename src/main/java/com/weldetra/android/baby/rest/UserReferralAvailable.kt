/*
 * Missing "result" yields available false; an explicit JSON null yields null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserReferralAvailable(

  @Json(name = "result")
  val available: Boolean? = false,
)
