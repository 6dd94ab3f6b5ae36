/*
 * Builds the forecast card, which is returned for every baby. A `SimpleForecastFactory` turns each
 * seed into an optional forecast and keeps the visible ones. The card data pairs those forecasts
 * with the forecast-update flag read from `ForecastPrefs`.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.CardItem
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastCard
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import timber.log.Timber

suspend fun TimeLineTabViewModel.getCardForecast(
    cardType: CardType, baby: Baby, quickLogs: QuickLogDataHelper.QuickLogs
): CardItem {
  Timber.d("getCard_${cardType}_${baby.id}")

  val factory = SimpleForecastFactory(baby, quickLogs, app)
  // Every `Seed` value is tried in declaration order, and `mapNotNull` drops the seeds that yield
  // no forecast before `filterVisible` runs.
  val forecasts = factory.filterVisible(
      ArrayList(SimpleForecastFactory.Seed.values().mapNotNull(factory::createForecast))
  ).toTypedArray()
  val forecastPrefs = ForecastPrefs(app)
  // Whether the baby has a forecast update is carried into the card data.
  val nicknameUpdated = forecastPrefs.hasForecastUpdate(baby.id, PremiumManager.premiumStatusData.value == true)
  val forecastCardData = ForecastCard.ForecastCardData(
      forecasts,
      nicknameUpdated
  )
  // The fixed id `Long.MAX_VALUE` sits one above the id used by the create-moment and insight
  // cards.
  val card = CardItem.build(
      id = Long.MAX_VALUE,
      type = cardType,
      data = forecastCardData,
      source = "home",
      babyId = baby.id
  )
  Timber.d("getCard_${cardType}_${baby.id}:$card")
  return card
}
