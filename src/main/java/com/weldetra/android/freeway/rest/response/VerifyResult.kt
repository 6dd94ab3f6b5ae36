package com.weldetra.android.freeway.rest.response

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

/** The server's check of one purchase: status 0 means it may be acknowledged or consumed. */
data class VerifyResult(
  @SerializedName("status")
  val status: Int,
) : UnStripable()
