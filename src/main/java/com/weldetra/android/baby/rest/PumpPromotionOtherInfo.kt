package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wraps an optional PumpPromotionOtherInfoData read from "log_promo_config"; it is null when the
 * key is absent.
 */
@JsonClass(generateAdapter = true)
data class PumpPromotionOtherInfo(
  @Json(name = "log_promo_config") val infoData: PumpPromotionOtherInfoData? = null
)
