/*
 * Sums today's feeding for each feed type currently listed in feedTypesLive, as breast time for
 * breast feeds and as bottle amount for the rest, and totals sleep over an 8 AM to 8 AM window,
 * then posts both as one TodayData.
 */
package com.weldetra.android.baby.ui.forecast

import com.weldetra.android.baby.util.TimeUtil

/** Loads "today" totals for the feed/sleep card: feed totals per feed type and the total sleep time. */
class TodaySummaryLoader(
      private val viewModel: ForecastViewModel,
      private val babyId: Long,
    ) {
      fun load() {
        val todayStart = viewModel.today.toEpochSecondsFromMillis()
        val todayEnd = viewModel.today.plusDays(1).toEpochSecondsFromMillis()

        val feedMethods = mutableMapOf<ForecastFeedType, String>()
        // An unset LiveData value yields no feed entries.
        for (type in viewModel.feedTypesLive.value ?: emptyList()) {
          val logs = queryFeeds(viewModel.getReadableDb(), todayStart, todayEnd, babyId, type.drawOrder)
          // Breast feeds add left and right seconds; other types sum bottleMl.
          feedMethods[type] = if (type == ForecastFeedType.BREAST_FEED) {
            var seconds = 0
            for (data in logs) {
              seconds += (data.breastRightTime + data.breastLeftTime).toInt()
            }
            TimeUtil.formatDuration(viewModel.app, seconds.toLong())
          } else {
            val amount = logs.sumOf { it.bottleMl.toDouble() }.toFloat()
            // A zero amount is labelled through the app's amount formatter instead of
            // formatMilkWhole.
            if (amount == 0f) viewModel.app.formatAmountLabel(amount, viewModel.localPrefs)
            else viewModel.localPrefs.formatMilkWhole(amount)
          }
        }

        // Shifted by 8 hours, the window runs from 8 AM today to 8 AM tomorrow.
        val sleepLogs = viewModel.querySleepLogs(todayStart + 28800, todayEnd + 28800, babyId)
        var sleepDuration = 0
        for (log in sleepLogs) {
          sleepDuration += (log.endTimeSeconds - log.time).toInt()
        }
        viewModel.todayDataLive.postValue(
          ForecastViewModel.TodayData(feedMethods, TimeUtil.formatDuration(viewModel.app, sleepDuration.toLong()))
        )
      }
    }
