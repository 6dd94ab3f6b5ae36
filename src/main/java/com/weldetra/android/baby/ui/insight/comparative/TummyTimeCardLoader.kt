/*
 * Fills the tummy-time comparison card from the baby's and the filtered cohort's averages at the
 * current age.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.TummyCard

internal suspend fun ComparativeDataViewModel.loadTummyTimeCardData(
  currentAge: Int,
  isGlowBaby: Boolean,
  selectedFilter: ComparativeFilter,
  showComparativeDataByDefault: Boolean,
  tummyCardHandler: ComparativeDataViewModel.TummyTimeCardHandler,
  canShowInitialChartData: Boolean
) {
  val yourBabyTummyData = comparativeDataCache.getYourBabyTummyTimeData(currentAge, isGlowBaby)
  val (glowBabyTummyData, sampleSize) = comparativeDataCache
    .getGlowBabyTummyTimeData(currentAge, selectedFilter, adjustForAge = showComparativeDataByDefault)

  // The baby's session length and sessions per week are always real values. When
  // canShowInitialChartData is false, fixed constants replace the baby's daily duration and every
  // cohort value. The filter index relies on ComparativeFilter equality by title and subTitle.
  tummyCardHandler.cardState.value =
    TummyCard.TummyComparativeData(
      sampleSize,
      tummyCardHandler.filters.indexOf(selectedFilter),
      currentAge,
      yourBabyTummyData.avgSessionLength,
      if (canShowInitialChartData) glowBabyTummyData.avgSessionLength else 720F,
      yourBabyTummyData.avgSessionsPerWeek,
      if (canShowInitialChartData) glowBabyTummyData.avgSessionsPerWeek else 14.5F,
      if (canShowInitialChartData) yourBabyTummyData.avgDurationPerDay else 720F,
      if (canShowInitialChartData) glowBabyTummyData.avgDurationPerDay else 2400F
    )
}
