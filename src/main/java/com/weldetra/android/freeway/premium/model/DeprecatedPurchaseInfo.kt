package com.weldetra.android.freeway.premium.model

import com.google.gson.annotations.SerializedName

/** A purchase record of the older billing flow (prefs "Purchase", key "purchase_info_map"). */
class DeprecatedPurchaseInfo(
  @SerializedName("productId")
  val productId: String,
  @SerializedName("orderId")
  val orderId: String?,
  @SerializedName("purchaseToken")
  val purchaseToken: String?,
)
