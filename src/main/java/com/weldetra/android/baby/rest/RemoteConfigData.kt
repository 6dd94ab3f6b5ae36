package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates RemoteConfigDataJsonAdapter for this class. A missing "show_shop_tab" key leaves
 * shopTabData null.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfigData(

  @Json(name = "show_shop_tab")
  val shopTabData: ShopTabData? = null,
)
