/*
 * Turns an ad unit response and a slot index into a home-ads card item. As a Function2, it can be
 * passed wherever a two-argument function is expected.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.ui.ads.BaseCardAdsData
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType

class InsertDFPAdsLambda(
  private val model: TimeLineTabViewModel
) : Function2<DFPAdUnitIdResponse, Int, BaseCard.CardItem> {
  override fun invoke(_config: DFPAdUnitIdResponse, i: Int): BaseCard.CardItem {
    // The index and the unit id both go into the request name, so slots get distinct names; for
    // example, index 3 gives home_3_ followed by the unit id.
    val config = _config.createAdRequestConfig("home_${i}_${_config.adUnitId}", false)
    val cardData = BaseCardAdsData(config)
    val layoutId = BaseCard.CardItem.createId(CardType.HOME_ADS, cardData)
    return BaseCard.CardItem(
      layoutId,
      -1L,
      0L,
      CardType.HOME_ADS,
      cardData,
      0L,
      "home",
      model.today,
      model.today.year
    )
  }
}
