/*
 * Pairs an optional PopupInfo with an optional PromoBarInfo; both default to null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductPromoData(
  @Json(name = "popup_info")
  val popupInfo: PopupInfo? = null,

  @Json(name = "announce_info")
  val barInfo: PromoBarInfo? = null
)
