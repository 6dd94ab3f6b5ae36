/*
 * Holds "show_shop_tab"; a missing "other_info" key leaves otherInfo null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShopTabData(

  @Json(name = "other_info")
  val otherInfo: OtherInfo? = null,
)
