/*
 * Builds total, day and night weekly bar charts that set the user's sleep beside population data
 * for each week in weekNumbers. Population values come from weekIndexOf lookups, and user values
 * are measured only for past weeks, each from an 8 AM to 8 AM seven-day window of logs. One extra
 * estimated bar is appended to the user's day and night series by log interpolation over the last
 * weeks, capped at 1.3 times the population value and rounded to 30 minutes. The total estimate is
 * the sum of those two appended values, so it must come after both. The chart triple, a visibility
 * flag, an optional trend flag and a nap summary are then posted.
 */
package com.weldetra.android.baby.ui.forecast

import android.util.Range
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

/**
 * Loads the user's weekly sleep logs, compares them with the population data
 * and posts the weekly charts, the trend flag and the nap summary to LiveData.
 */
class SleepWeeklyLoader(
      private val weekNumbers: List<Int>,
      private val selectedIndex: Int,
      private val viewModel: ForecastViewModel,
      private val populationData: List<ForecastViewModel.SleepPopulationData>,
      private val pastWeekCount: Int,
      private val startDate: SimpleDate,
      private val endDate: SimpleDate,
      private val babyId: Long,
    ) {
  fun load() {
        // The second-to-last position is labelled "this week"; with five weeks that is index 3.
        val xTickLabels = weekNumbers.mapIndexed { idx, num ->
          if (idx == weekNumbers.size - 2) "this week" else "week $num"
        }

        // Collect per-week population data and, for past weeks, the user's sleep data
        val userTotalHours = mutableListOf<Float>()
        val userDayHours = mutableListOf<Float>()
        val userNightHours = mutableListOf<Float>()
        val popTotal = mutableListOf<Float>()
        val popDay = mutableListOf<Float>()
        val popNight = mutableListOf<Float>()
        var userNapCount = 0f

        for (weekNumber in weekNumbers) {
          val popIdx = viewModel.weekIndexOf(weekNumber, startDate, endDate)
          // getOrNull turns a missing population row into 0f values for that week.
          val pop = populationData.getOrNull(popIdx)
          popTotal.add(pop?.let { it.dayHours + it.nightHours } ?: 0f)
          popDay.add(pop?.dayHours ?: 0f)
          popNight.add(pop?.nightHours ?: 0f)

          // User lists are filled only here, yet later read by position up to lastIdx, so those
          // positions need past weeks.
          if (weekNumber < pastWeekCount) {
            // Windows start at 8 AM (28800 s): weekNumber 2 covers startDate plus 14 days at 8 AM
            // up to plus 21 days at 8 AM.
            val from = startDate.plusDays(weekNumber * 7).toEpochSecondsFromMillis() + 28800
            val to = startDate.plusDays((weekNumber + 1) * 7).toEpochSecondsFromMillis() + 28800
            val logs = viewModel.querySleepLogs(from, to, babyId)
            val (dayLogs, nightLogs) = logs.partition { isWithinHourWindow(8, 18, it.time) }
            val userDay = viewModel.sleepHoursPerDay(dayLogs)
            val userNight = viewModel.nightSleepHoursPerDay(nightLogs)

            userTotalHours.add(userDay + userNight)
            userDayHours.add(userDay)
            userNightHours.add(userNight)

            // Only the selected week's nap count is kept: day logs are grouped by date and each
            // date's epoch seconds is paired with its log count.
            if (weekNumber == selectedIndex) {
              val grouped = dayLogs.groupBy { SimpleDate.fromEpochSeconds(it.time) }
              val weekFeedCounts = grouped.map { (date, logs) -> date.toEpochSecondsFromMillis() to logs.size.toFloat() }
              userNapCount = viewModel.weightedFeedRatio(weekFeedCounts)
            }
          }
        }

        // When selectedIndex is 0 or any past week has zero hours, interpolation inputs come from
        // population data.
        val hasDayActivity = selectedIndex == 0 || userDayHours.contains(0f)
        val hasNightActivity = selectedIndex == 0 || userNightHours.contains(0f)
        viewModel.sleepChartVisibleLive.postValue(hasDayActivity || hasNightActivity)

        // Interpolation indices
        val lastIdx = weekNumbers.size - 2
        // With five weeks, lastIdx is 3 and idx7 is 4. selectedIndex 0 gives idx5 3 and idx6 4,
        // otherwise 2 and 3. Since index 0 forces population inputs, user index 4 is never read.
        val idx5 = if (selectedIndex == 0) lastIdx else lastIdx - 1
        val idx6 = if (selectedIndex == 0) lastIdx + 1 else lastIdx
        val idx7 = lastIdx + 1

        // DAY triple
        val day0 = if (hasDayActivity) popDay[idx5] else userDayHours[idx5]
        val day1 = if (hasDayActivity) popDay[idx6] else userDayHours[idx6]
        // The latest user value is used unless it is zero while population inputs are in use.
        val day2 = if (hasDayActivity && userDayHours[lastIdx] == 0f) popDay[lastIdx] else userDayHours[lastIdx]
        val day3 = popDay[idx7] * 1.3f
        // Four (x, y) points at index plus 1.5, the last being the population value of the final
        // week.
        val dayResult = viewModel.logInterpolate(
          idx5 + 1.5f, day0, idx6 + 1.5f, day1, lastIdx + 1.5f, day2, idx7 + 1.5f, popDay[idx7]
        )
        // The result is capped at 1.3 times population, then floored at 0: a population value of 3
        // caps a result of 4.5 at 3.9.
        val dayClipped = if (day3 > dayResult) dayResult else day3
        val dayFinal = if (0f < dayClipped) dayClipped else 0f
        val dayOutlierEstimate = (dayFinal * 3600f).toLong()
        val dayOutlierDuration = TimeUtil.roundedTo30Minutes(dayOutlierEstimate)
        // Element 0 of the rounded duration is taken as hours and element 1 as minutes.
        val dayOutlierValue = dayOutlierDuration[0].toFloat() + dayOutlierDuration[1] / 60f
        // The estimate becomes the user series' final bar.
        userDayHours.add(dayOutlierValue)
        val dayData = listOf(userDayHours, popDay)
        val daySummary = TimeUtil.formatDurationRounded30(viewModel.app, dayOutlierEstimate)
        // The average label is the population's last week.
        val dayAverage = TimeUtil.formatDuration(viewModel.app, (popDay.last() * 3600f).toLong())
        val dayChart = ForecastViewModel.WeeklyChartData(dayData, xTickLabels, daySummary, dayAverage)

        // NIGHT triple
        val night0 = if (hasNightActivity) popNight[idx5] else userNightHours[idx5]
        val night1 = if (hasNightActivity) popNight[idx6] else userNightHours[idx6]
        val night2 = if (hasNightActivity && userNightHours[lastIdx] == 0f) popNight[lastIdx] else userNightHours[lastIdx]
        val night3 = popNight[idx7] * 1.3f
        val nightResult = viewModel.logInterpolate(
          idx5 + 1.5f, night0, idx6 + 1.5f, night1, lastIdx + 1.5f, night2, idx7 + 1.5f, popNight[idx7]
        )
        val nightClipped = if (night3 > nightResult) nightResult else night3
        val nightFinal = if (0f < nightClipped) nightClipped else 0f
        val nightOutlierEstimate = (nightFinal * 3600f).toLong()
        val nightOutlierDuration = TimeUtil.roundedTo30Minutes(nightOutlierEstimate)
        val nightOutlierValue = nightOutlierDuration[0].toFloat() + nightOutlierDuration[1] / 60f
        userNightHours.add(nightOutlierValue)
        val nightData = listOf(userNightHours, popNight)
        val nightSummary = TimeUtil.formatDurationRounded30(viewModel.app, nightOutlierEstimate)
        val nightAverage = TimeUtil.formatDuration(viewModel.app, (popNight.last() * 3600f).toLong())
        val nightChart = ForecastViewModel.WeeklyChartData(nightData, xTickLabels, nightSummary, nightAverage)

        // TOTAL triple
        val totalOutlierHours = userNightHours.last() + userDayHours.last()
        userTotalHours.add(totalOutlierHours)
        val totalData = listOf(userTotalHours, popTotal)
        val totalSummary = TimeUtil.formatDurationRounded30(viewModel.app, (totalOutlierHours * 3600f).toLong())
        val totalAverage = TimeUtil.formatDuration(viewModel.app, (popTotal.last() * 3600f).toLong())
        val totalChart = ForecastViewModel.WeeklyChartData(totalData, xTickLabels, totalSummary, totalAverage)

        // Post trend flag (only if the estimated total deviates more than 20% from the population's)
        val expectedTotal = popTotal.last()
        // No trend is posted when either value is zero.
        if (expectedTotal != 0f && totalOutlierHours != 0f) {
          val lowerBound = 0.8f * expectedTotal
          val upperBound = expectedTotal * 1.2f
          // With expected 14 h the accepted band is 11.2 to 16.8 h; 11 h falls below it and is
          // flagged as too short.
          if (!Range(lowerBound, upperBound).contains(totalOutlierHours)) {
            val popIdx = viewModel.weekIndexOf(pastWeekCount, startDate, endDate)
            val (bins, percents) = populationData[popIdx].percentile
            val trendIsTooShort = totalOutlierHours < lowerBound
            if (trendIsTooShort) {
              // Too short reports the first percentile bin and its percent; too long reports the
              // last bin.
              viewModel.sleepTrendLive.postValue(Triple(true, bins[0], "${percents[0]}%"))
            } else {
              viewModel.sleepTrendLive.postValue(Triple(false, bins[bins.size - 1], "${1 - percents[percents.size - 1]}%"))
            }
          }
        }

        // Posted in the order total, day, night.
        viewModel.weeklyFeedTriplesLive.postValue(Triple(totalChart, dayChart, nightChart))

        // NAP summary; falls back to the population's count when the user has none
        val popNapCount = populationData.getOrNull(viewModel.weekIndexOf(pastWeekCount, startDate, endDate))?.napsCount ?: 0f
        if (userNapCount == 0f) {
          userNapCount = popNapCount
        }
        viewModel.napSummaryLive.postValue(
          Pair(viewModel.formatNapCount(userNapCount).replace(" ", "\n"), viewModel.formatNapCount(popNapCount).replace(" ", "\n"))
        )
  }

}
