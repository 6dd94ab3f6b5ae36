/*
 * Fills the sleep comparison card with the baby's and the filtered cohort's averages at the
 * current age, plus a week-by-week chart of total sleep (night plus daytime duration). When
 * canShowInitialChartData is false, the baby's chart series is cohort values times scaleFactors,
 * and the card's cohort averages are fixed constants.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.insight.cards.SleepCard

internal suspend fun ComparativeDataViewModel.loadSleepCardData(
  currentAge: Int,
  isGlowBaby: Boolean,
  filter: ComparativeFilter,
  showComparativeDataByDefault: Boolean,
  sleepCardHandler: ComparativeDataViewModel.SleepCardHandler,
  canShowInitialChartData: Boolean
) {
  val theirData = comparativeDataCache
    .getYourBabySleepData(currentAge, isGlowBaby, false)
  val (glowData, sampleSize) = comparativeDataCache.getGlowBabySleepData(
    currentAge,
    filter,
    adjustForAge = showComparativeDataByDefault
  )

  val chartGlowData = mutableListOf<Float>()
  val chartTheirData = mutableListOf<Float>()
  // The chart starts at the current week, or else at initialWeekCount - defaultWeekCount, never
  // below 0, and covers maxWeekCount weeks; for example, currentAge 6 and maxWeekCount 8 give
  // weeks 6 to 13.
  val initialItemCount = when (canShowInitialChartData) {
    true -> currentAge
    false -> initialWeekCount - defaultWeekCount
  }.coerceAtLeast(0)

  (initialItemCount..(initialItemCount + maxWeekCount - 1)).forEach {
    val glowBabySleepData = comparativeDataCache
      .getGlowBabySleepData(it, filter, adjustForAge = showComparativeDataByDefault).first
    chartGlowData += glowBabySleepData.run {
      avgNightDurationPerDay + avgDaytimeDurationPerDay
    }

    val yourBabySleepData =
      if (canShowInitialChartData) {
        comparativeDataCache.getYourBabySleepData(
          it,
          isGlowBaby,
          true
        )
      } else null
    // Uses the cohort value when the baby's data was not fetched or is null.
    val yourData = (yourBabySleepData
      ?: glowBabySleepData).run { avgNightDurationPerDay + avgDaytimeDurationPerDay }
    // scaleFactors is indexed from 0 for each chart point, so it needs at least maxWeekCount
    // entries.
    chartTheirData += if (canShowInitialChartData) {
      yourData
    } else yourData * scaleFactors[it - initialItemCount]
  }

  val chartXValues = (initialItemCount..(initialItemCount + maxWeekCount - 1)).toList()
    .map { application.resources.getString(R.string.week_picker_text, it) }
  // Index of the highlighted week within the chart: 0 when the chart starts at currentAge,
  // otherwise defaultWeekCount as long as initialWeekCount is at least defaultWeekCount.
  val initialSelectedIndex =
    (if (canShowInitialChartData) currentAge else initialWeekCount) - initialItemCount
  val comparativeData = ComparativeChartData(
    chartTheirData,
    chartGlowData,
    chartXValues,
    initialSelectedIndex
  )

  sleepCardHandler.cardState.value =
    SleepCard.SleepComparativeData(
      sampleSize,
      sleepCardHandler.filters.indexOf(filter),
      currentAge,
      comparativeData,
      theirData.avgNightDurationPerDay,
      theirData.avgDaytimeDurationPerDay,
      theirData.avgNapsPerDay,
      if (canShowInitialChartData) glowData.avgNightDurationPerDay else 45000F,
      if (canShowInitialChartData) glowData.avgDaytimeDurationPerDay else 45000F,
      if (canShowInitialChartData) glowData.avgNapsPerDay else 6.5F
    )
}
