/*
 * Wraps an ad request config as a timeline entry with the ads card type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLAds(
  val data: AdRequestConfig) : TMLData() {

  override val cardType: TMLCardType = TMLCardType.ADS

  override fun equals(other: Any?): Boolean {
    // Two ads are equal when their config uuids match, and hashCode uses the same uuid so that
    // equal ads hash alike.
    return data.uuid == (other as? TMLAds)?.data?.uuid
  }

  override fun hashCode(): Int {
    return data.uuid.hashCode()
  }
}
