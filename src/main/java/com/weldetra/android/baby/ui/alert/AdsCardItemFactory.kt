/*
 * Builds an ADS card from an ad unit config and a list index, keying its request as
 * notification_<index>_<adUnitId>, so index 2 gives notification_2_<adUnitId>.
 */
package com.weldetra.android.baby.ui.alert

import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.ui.ads.BaseCardAdsData

object AdsCardItemFactory: (DFPAdUnitIdResponse, Int) -> AlertActivity.AdsCardItem {
  override fun invoke(config: DFPAdUnitIdResponse, index: Int) = AlertActivity.AdsCardItem(
      AlertActivity.CardType.ADS,
      BaseCardAdsData(
          config.createAdRequestConfig("notification_${index}_${config.adUnitId}", false)
      )
  )
}
