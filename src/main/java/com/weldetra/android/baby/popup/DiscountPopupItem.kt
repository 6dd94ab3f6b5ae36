/*
 * Pairs a popup key with a mutable last show time, under fixed Gson JSON names.
 */
package com.weldetra.android.baby.popup

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

class DiscountPopupItem(
  @SerializedName("key")
  val key: String,
  @SerializedName("lastShowTimeSec")
  var lastShowTimeSec: Long
): UnStripable()
