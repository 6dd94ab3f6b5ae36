/*
 * Builds the formula card's comparative state. It reads your baby's and the sample group's formula
 * data for the selected week, plus the sample count. It then builds a series of average volume per
 * day across a window of `maxWeekCount` weeks, with week labels and a highlight index, in the same
 * way as the other chart cards. The chart and the averages are posted as one
 * `FormulaComparativeData` to `cardState`.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.insight.cards.FormulaCard

fun loadFormulaData(vm: ComparativeDataViewModel, selectedWeek: Int, computeStats: Boolean, filter: ComparativeFilter, isPremium: Boolean, cardHandler: ComparativeDataViewModel.FormulaCardHandler, isDefaultWeek: Boolean) {
    val yourBabyData = vm.comparativeDataCache.getYourBabyFormulaData(selectedWeek, computeStats)
    val yourBabyPair = vm.comparativeDataCache.getGlowBabyFormulaData(selectedWeek, filter, isPremium)
    val glowBabyData = yourBabyPair.first
    val authorizedCount = yourBabyPair.second

    cardHandler.apply {
        val yourBabyDiffs = ArrayList<Float>()
        val glowBabyDiffs = ArrayList<Float>()
        // Example: outside the default week, `initialWeekCount` 4 and `defaultWeekCount` 6 give
        // −2, which is clamped to 0, so the window is weeks 0..`maxWeekCount`−1.
        val startWeek = if (isDefaultWeek) selectedWeek else viewModel.initialWeekCount - viewModel.defaultWeekCount
        val overlapWeek = if (startWeek > 0) startWeek else 0
        val endWeek = overlapWeek + viewModel.maxWeekCount - 1
        (overlapWeek..endWeek).forEach { week ->
            val pair = viewModel.comparativeDataCache.getGlowBabyFormulaData(week, filter, isPremium)
            glowBabyDiffs.add(pair.first.avgVolumePerDay)
            if (isDefaultWeek) {
                yourBabyDiffs.add(viewModel.comparativeDataCache.getYourBabyFormulaData(week, computeStats).avgVolumePerDay)
            } else {
                // Outside the default week, your baby's point is the group's daily volume scaled
                // by the factor at that window position.
                yourBabyDiffs.add(viewModel.scaleFactors[week - overlapWeek] * pair.first.avgVolumePerDay)
            }
        }
        val weekLabels = ArrayList<String>()
        (overlapWeek..endWeek).forEach { week ->
            weekLabels.add(viewModel.application.resources.getString(R.string.week_picker_text, week))
        }

        val chartData = ComparativeChartData(
            yourBabyDiffs = yourBabyDiffs,
            glowBabyDiffs = glowBabyDiffs,
            weekLabels = weekLabels,
            highlightedWeekIndex = (if (isDefaultWeek) selectedWeek else viewModel.initialWeekCount) - overlapWeek)

        // The arguments are positional, so their order must match the constructor. Outside the
        // default week the last two group values are the fixed constants 103.5 and 4.5 rather than
        // cache data.
        cardState.value = FormulaCard.FormulaComparativeData(
            authorizedCount,
            filters.indexOf(filter),
            selectedWeek,
            chartData,
            yourBabyData.avgVolumePerDay,
            yourBabyData.avgVolumePerSession,
            yourBabyData.avgTotalSessionsPerDay,
            if (isDefaultWeek) glowBabyData.avgVolumePerSession else 103.5f,
            if (isDefaultWeek) glowBabyData.avgTotalSessionsPerDay else 4.5f)
    }
}
