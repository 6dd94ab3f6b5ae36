/*
 * Builds the breast milk card's comparative state. It reads your baby's and the sample group's
 * data for the selected week, then walks a window of `maxWeekCount` weeks to collect two parallel
 * series for each side: per-session duration and per-session volume. These feed two charts that
 * share one set of week labels and one highlight index. The charts and the per-day and per-session
 * averages are posted as one `BreastMilkComparativeData` to `cardState`.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.insight.cards.BreastMilkCard

fun loadBreastMilkData(vm: ComparativeDataViewModel, selectedWeek: Int, computeStats: Boolean, filter: ComparativeFilter, isPremium: Boolean, cardHandler: ComparativeDataViewModel.BreastMilkCardHandler, isDefaultWeek: Boolean) {
    val yourBabyData = vm.comparativeDataCache.getYourBabyBreastMilkData(selectedWeek, computeStats)
    val pair = vm.comparativeDataCache.getGlowBabyBreastMilkData(selectedWeek, filter, isPremium)
    val glowBabyData = pair.first
    val authorizedCount = pair.second
    cardHandler.apply {
        val yourBabyVolume = ArrayList<Float>()
        val glowBabyVolume = ArrayList<Float>()
        val yourBabySessions = ArrayList<Float>()
        val glowBabySessions = ArrayList<Float>()
        // The window follows the same rule as the other cards: it starts at the selected week for
        // the default week, otherwise at `initialWeekCount` − `defaultWeekCount`, clamped at 0,
        // and spans `maxWeekCount` weeks.
        val startWeek = if (isDefaultWeek) selectedWeek else viewModel.initialWeekCount - viewModel.defaultWeekCount
        val overlapWeek = if (startWeek > 0) startWeek else 0
        val endWeek = overlapWeek + viewModel.maxWeekCount - 1
        (overlapWeek..endWeek).forEach { week ->
            val pair = viewModel.comparativeDataCache.getGlowBabyBreastMilkData(week, filter, isPremium)
            // `glowBabyVolume` and `yourBabyVolume` collect `avgDurationPerSession`, while the two
            // sessions lists collect `avgVolumePerSession`. The charts below pair them the same
            // way.
            glowBabyVolume.add(pair.first.avgDurationPerSession)
            glowBabySessions.add(pair.first.avgVolumePerSession)
            if (isDefaultWeek) {
                val bcd = viewModel.comparativeDataCache.getYourBabyBreastMilkData(week, computeStats)
                yourBabyVolume.add(bcd.avgDurationPerSession)
                yourBabySessions.add(bcd.avgVolumePerSession)
            } else {
                // One scale factor per window position is applied to both group values. For
                // example, a factor of 1.2 on a group duration of 10 gives 12 for your baby.
                val scale = viewModel.scaleFactors[week - overlapWeek]
                yourBabyVolume.add(pair.first.avgDurationPerSession * scale)
                yourBabySessions.add(pair.first.avgVolumePerSession * scale)
            }
        }
        val weekLabels = ArrayList<String>()
        (overlapWeek..endWeek).forEach { week ->
            weekLabels.add(viewModel.application.resources.getString(R.string.week_picker_text, week))
        }

        // The duration chart takes the lists holding `avgDurationPerSession`.
        val durationChartData = ComparativeChartData(
            yourBabyDiffs = yourBabyVolume,
            glowBabyDiffs = glowBabyVolume,
            weekLabels = weekLabels,
            highlightedWeekIndex = (if (isDefaultWeek) selectedWeek else viewModel.initialWeekCount) - overlapWeek)

        // The volume chart takes the lists holding `avgVolumePerSession` and uses the same
        // highlight index as the duration chart.
        val volumeChartData = ComparativeChartData(
            yourBabyDiffs = yourBabySessions,
            glowBabyDiffs = glowBabySessions,
            weekLabels = weekLabels,
            highlightedWeekIndex = (if (isDefaultWeek) selectedWeek else viewModel.initialWeekCount) - overlapWeek)

        // The group's sessions per day is passed only for the default week and is 0 otherwise.
        // Your baby's averages always come from the selected week.
        cardState.value = BreastMilkCard.BreastMilkComparativeData(
            glowSampleCnt = authorizedCount,
            filterIndex = filters.indexOf(filter),
            selectedWeek = selectedWeek,
            avgSessionsPerDay = yourBabyData.avgTotalSessionsPerDay,
            glowAvgSessionsPerDay = if (isDefaultWeek) glowBabyData.avgTotalSessionsPerDay else 0f,
            volumeChartData = volumeChartData,
            avgVolumePerSession = yourBabyData.avgVolumePerSession,
            durationChartData = durationChartData,
            avgDurationPerSession = yourBabyData.avgDurationPerSession)
    }
}
