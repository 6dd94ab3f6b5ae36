/*
 * Payload for a forecast card. It holds an optional array of SimpleForecast values and the log
 * type they refer to.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecast
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

/**
 * Because forecastFactory is an array, the generated equals and hashCode treat it by reference,
 * not by its contents.
 */
data class TMLForecast(
  override val item: TMLItem,
  val forecastFactory: Array<SimpleForecast>?,
  val logType: TMLCardLogType
) : TMLAnalysis(item) {

  override val cardType: TMLCardType
    get() = TMLCardType.FORECAST
}
