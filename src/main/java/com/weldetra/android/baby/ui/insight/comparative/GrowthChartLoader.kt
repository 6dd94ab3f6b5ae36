/*
 * Builds the weight, height and head chart data at the same time and publishes all three together.
 */
package com.weldetra.android.baby.ui.insight.comparative

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun ComparativeDataViewModel.loadGrowthChart(
  coroutineScope: CoroutineScope,
  viewModel: ComparativeDataViewModel,
  cardHandler: ComparativeDataViewModel.GrowthCardHandler
) {
  val gender = viewModel.babyPref.getGender("M")
  // All three jobs start before any await, so they run in parallel in the given scope; chartState
  // is set only after all of them finish, and a failure in any one leaves it unchanged.
  val jobWeight = coroutineScope.async {
    cardHandler.buildGrowthChartData(0, gender)
  }
  val jobHeight = coroutineScope.async {
    cardHandler.buildGrowthChartData(1, gender)
  }

  val jobHead = coroutineScope.async {
    cardHandler.buildGrowthChartData(2, gender)
  }

  cardHandler.chartState.value =
    Triple(
      jobWeight.await(),
      jobHeight.await(),
      jobHead.await()
    )
}
