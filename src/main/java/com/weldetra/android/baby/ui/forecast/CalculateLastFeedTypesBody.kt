/*
 * Decides which feed types the forecast shows and posts them to feedTypesLive: all three types
 * when recent feeds cover two dates or fewer, else only the types logged, in enum order.
 */
package com.weldetra.android.baby.ui.forecast

import com.weldetra.android.trion.data.SimpleDate

internal fun calculateLastFeedTypesBody(viewModel: ForecastViewModel, day: Long) {
  val feeds = viewModel.queryRecentFeeds(day)
  val feedsByDate = feeds.groupBy { SimpleDate.fromEpochSeconds(it.time) }

  val orderedTypes = if (feedsByDate.keys.size <= 2) {
    listOf(
        ForecastFeedType.BREAST_FEED,
        ForecastFeedType.BREAST_BOTTLE,
        ForecastFeedType.FORMULA_BOTTLE
    )
  } else {
    feeds.mapNotNull { feedData ->
      when (feedData.feedType) {
        // Codes 1 and 2 both count as breast feeds; any other code is dropped by mapNotNull.
        1, 2 -> ForecastFeedType.BREAST_FEED
        3 -> ForecastFeedType.BREAST_BOTTLE
        4 -> ForecastFeedType.FORMULA_BOTTLE
        else -> null
      }
    }.distinct().sortedBy { it.ordinal }
  }

  viewModel.feedTypesLive.postValue(orderedTypes)
}
