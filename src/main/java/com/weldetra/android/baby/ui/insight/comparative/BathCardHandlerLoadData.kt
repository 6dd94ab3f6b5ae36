/*
 * Builds the bath card's comparative state from `comparativeDataCache`. It takes your baby's and
 * the sample group's data for the selected week, plus the sample count. It then builds a
 * week-by-week series of average sessions per week across a window of `maxWeekCount` weeks,
 * together with week labels and the index of the week to highlight. Everything is posted as one
 * `BathComparativeData` to `cardState`.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.insight.cards.BathCard

fun loadBathData(vm: ComparativeDataViewModel, selectedWeek: Int, computeStats: Boolean, filter: ComparativeFilter, isPremium: Boolean, cardHandler: ComparativeDataViewModel.BathCardHandler, isDefaultWeek: Boolean) {
    val yourBabyData = vm.comparativeDataCache.getYourBabyBathData(selectedWeek, computeStats)
    val glowBabyData = vm.comparativeDataCache.getGlowBabyBathData(selectedWeek, filter, isPremium)
    val authorizedCount = glowBabyData.second
    cardHandler.apply {
        val yourBabyDiffs = ArrayList<Float>()
        val glowBabyDiffs = ArrayList<Float>()
        // Example: with the default week and `selectedWeek` 3 and `maxWeekCount` 8, the window is
        // weeks 3..10. Otherwise, with `initialWeekCount` 5 and `defaultWeekCount` 2, it starts at
        // 3. A negative start such as 1 − 2 is clamped to 0.
        val startWeek = if (isDefaultWeek) selectedWeek else viewModel.initialWeekCount - viewModel.defaultWeekCount
        val overlapWeek = if (startWeek > 0) startWeek else 0
        val endWeek = overlapWeek + viewModel.maxWeekCount - 1
        (overlapWeek..endWeek).forEach { week ->
            val pair = viewModel.comparativeDataCache.getGlowBabyBathData(week, filter, isPremium)
            glowBabyDiffs.add(pair.first.avgNumOfSessionPerWeek)
            if (isDefaultWeek) {
                yourBabyDiffs.add(viewModel.comparativeDataCache.getYourBabyBathData(week, computeStats).avgNumOfSessionPerWeek)
            } else {
                // Outside the default week, your baby's series is the group value times a scale
                // factor indexed from the window start, so `scaleFactors` needs at least
                // `maxWeekCount` entries.
                yourBabyDiffs.add(pair.first.avgNumOfSessionPerWeek * viewModel.scaleFactors[week - overlapWeek])
            }
        }
        val weekLabels = ArrayList<String>()
        (overlapWeek..endWeek).forEach { week ->
            weekLabels.add(viewModel.application.resources.getString(R.string.week_picker_text, week))
        }

        // The highlight index is relative to the window start. For example, `initialWeekCount` 5
        // with a start of 3 gives index 2, and the default week always gives 0 unless its start
        // was clamped.
        val chartData = ComparativeChartData(
            yourBabyDiffs = yourBabyDiffs,
            glowBabyDiffs = glowBabyDiffs,
            weekLabels = weekLabels,
            highlightedWeekIndex = (if (isDefaultWeek) selectedWeek else viewModel.initialWeekCount) - overlapWeek)

        // The group's average duration is only shown for the default week and is 0 otherwise.
        cardState.value = BathCard.BathComparativeData(
            glowSampleCnt = authorizedCount,
            filterIndex = filters.indexOf(filter),
            selectedWeek = selectedWeek,
            chartData = chartData,
            avgSessionsPerWeek = yourBabyData.avgNumOfSessionPerWeek,
            yourBabyAvgDuration = yourBabyData.avgSessionLength,
            glowBabyAvgDuration = if (isDefaultWeek) glowBabyData.first.avgSessionLength else 0f)
    }
}
