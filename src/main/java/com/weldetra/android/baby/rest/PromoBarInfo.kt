/*
 * Ten nullable properties bound to JSON keys, each with an empty-string or zero default that the
 * adapter applies only when the key is missing, not when it is null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoBarInfo(
  @Json(name = "image_url")
  val imgUrl: String? = "",

  @Json(name = "image_height")
  val imageHeight: Int? = 0,

  @Json(name = "image_width")
  val imageWidth: Int? = 0,

  @Json(name = "dark_mode_image_url")
  val darkImgUrl: String? = "",

  @Json(name = "announce_id")
  val announceId: String? = "",

  @Json(name = "text")
  val text: String? = "",

  @Json(name = "android_link")
  val ctaLink: String? = "",

  @Json(name = "duration")
  val duration: Long? = 0,

  @Json(name = "bg_color")
  val bgColor: String? = "",

  @Json(name = "icon")
  val icon: String? = ""
)
