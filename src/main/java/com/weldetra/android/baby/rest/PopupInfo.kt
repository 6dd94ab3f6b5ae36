/*
 * Five nullable properties bound to JSON keys; all but times have defaults, which the adapter
 * applies when a key is missing.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopupInfo(
  @Json(name = "image_url")
  val imgUrl:  String? = "",

  @Json(name = "key")
  val key:  String? = "",

  @Json(name = "cta_link")
  val ctaLink: String? = "",

  @Json(name = "interval")
  val internal: Long? = 0,

  @Json(name = "times")
  val times: Int?,
)
