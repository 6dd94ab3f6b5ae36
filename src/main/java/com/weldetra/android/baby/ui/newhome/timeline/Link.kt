/*
 * Moshi-mapped link: android_url, type and url are required while type_desc may be missing; the
 * empty companion allows companion extensions.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Link(
  @Json(name = "android_url")
  val androidUrl: String,
  @Json(name = "type")
  val type: Int,
  @Json(name = "type_desc")
  val typeDesc: String? = null,
  @Json(name = "url")
  val url: String
) {
  companion object
}
