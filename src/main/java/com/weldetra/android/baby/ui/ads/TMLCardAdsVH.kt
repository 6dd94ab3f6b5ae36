/*
 * Timeline view holder exposing its ads card as a BaseAdView for binding.
 */
package com.weldetra.android.baby.ui.ads

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardAds
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardVH

class TMLCardAdsVH(ads: TMLCardAds) : TMLCardVH(ads) {
  val adView: BaseAdView = ads
}
