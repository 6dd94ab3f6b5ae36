package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates RemoteConfigDataJsonAdapter for this class. A missing key leaves its field null.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfigData(

  @Json(name = "show_shop_tab")
  val shopTabData: ShopTabData? = null,

  @Json(name = "breast_pump_promotion")
  val breastPumpPromotion: BreastPumpPromotion? = null,
)
