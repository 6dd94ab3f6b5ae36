/*
 * Lists the feed card kinds, each paired with its header data: a title resource plus light and
 * dark icons, with the subtitle, tint and arrow defaults that come from the short CardWrapData
 * constructor.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import com.weldetra.android.baby.R

enum class CardType(val wrapData: CardWrapData) {
  Insight(CardWrapData(R.string.home_feed_insight, R.drawable.ic_home_feed_insight, R.drawable.ic_home_feed_insight_dark)),
  Pattern(CardWrapData(R.string.home_feed_pattern, R.drawable.ic_home_feed_pattern, R.drawable.ic_home_feed_pattern_dark)),
  HealthTip(CardWrapData(R.string.home_feed_healthtip, R.drawable.ic_home_feed_health, R.drawable.ic_home_feed_health)),
  Analysis(CardWrapData(R.string.home_feed_analysis, R.drawable.ic_home_feed_analysis, R.drawable.ic_home_feed_analysis_dark)),
  Forecast(CardWrapData(R.string.home_feed_forecast, R.drawable.ic_home_feed_forecast, R.drawable.ic_home_feed_forecast_dark)),
  /**
   * Question alone uses the full constructor, with a fixed subtitle, no title resource, no tint
   * and no right icon.
   */
  Question(CardWrapData("Questions you may want to ask", 0, R.drawable.ic_home_question, R.drawable.ic_home_question, false, 0))
}
