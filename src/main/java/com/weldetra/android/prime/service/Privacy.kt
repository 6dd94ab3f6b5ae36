package com.weldetra.android.prime.service

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

/**
 * Gson model of the user's privacy settings (user/privacy); the opt-out is null when the server
 * leaves it out. updatePrivacy writes the same key.
 */
class Privacy : UnStripable() {
  @SerializedName("opt_out_personalized_ads")
  var optOutPersonalizedAds: Boolean? = null
}
