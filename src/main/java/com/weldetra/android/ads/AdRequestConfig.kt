package com.weldetra.android.ads

import com.weldetra.android.ads.rest.GlowAdSize
import com.google.android.gms.ads.AdSize

/**
 * One ad request: the ad unit to ask, the uuid that tags the load and its callbacks, whether only
 * native ads are wanted, and the banner sizes (none means no banner is requested).
 */
class AdRequestConfig(
  val uuid: String,
  val adUnitId: String,
  val nativeAdsOnly: Boolean,
  val adSizeArray: Array<AdSize>? = null,
  val apsSlotUUID: String? = null,
  val apsAdSize: GlowAdSize? = null,
  val refreshInterval: Int = 0,
  val nativoSectionUrl: String? = null,
) {
  val adSizes: List<AdSize>
    get() = adSizeArray?.toList() ?: emptyList()
}
