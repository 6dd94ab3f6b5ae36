package com.weldetra.android.freeway.rest.response

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

/** A store product the JS side asks about: renewable ones are subscriptions, the rest one-time goods. */
data class RNStorePlan(
  @SerializedName("product_id")
  val productId: String,
  @SerializedName("renewable")
  val renewable: Boolean,
) : UnStripable()
