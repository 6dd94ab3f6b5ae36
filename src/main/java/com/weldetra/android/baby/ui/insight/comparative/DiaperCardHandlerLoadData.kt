/*
 * Builds the diaper card's comparative state for the selected week only, with no week-by-week
 * series. It maps your baby's diaper data and the sample group's data into two `DiaperSummaryData`
 * values: top poo styles, diaper count and three volume averages. These and the group sample count
 * are posted as one `DiaperComparativeData` to `cardState`.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.ui.insight.cards.DiaperCard

fun loadDiaperData(vm: ComparativeDataViewModel, selectedWeek: Int, computeStats: Boolean, filter: ComparativeFilter, isPremium: Boolean, cardHandler: ComparativeDataViewModel.DiaperCardHandler, isDefaultWeek: Boolean) {
    // Both cache calls use only the selected week, unlike the chart-based cards that walk a window
    // of weeks.
    val yourBabyData = vm.comparativeDataCache.getYourBabyDiaperData(selectedWeek, computeStats)
    val glowBabyData = vm.comparativeDataCache.getGlowBabyDiaperData(selectedWeek, filter, isPremium)
    val glowCnt = glowBabyData.second
    cardHandler.apply {
        val yourBaby = DiaperCard.DiaperSummaryData(
            topPooStyles = yourBabyData.pooStyles,
            avgDiaperCount = yourBabyData.diaperCount,
            avgNum0Diapers = yourBabyData.avgVolumeA,
            avgNum1Diapers = yourBabyData.avgVolumeB,
            avgNum2Diapers = yourBabyData.avgVolumeC
        )
        // For the default week the group summary comes from the cache. Otherwise a fixed summary
        // is used, with three listed styles, a count of 3, and averages of 0, 2.5 and 1.5.
        val glowBaby =
            if (isDefaultWeek)
                DiaperCard.DiaperSummaryData(
                    topPooStyles = glowBabyData.first.pooStyles,
                    avgDiaperCount = glowBabyData.first.diaperCount,
                    avgNum0Diapers = glowBabyData.first.avgVolumeA,
                    avgNum1Diapers = glowBabyData.first.avgVolumeB,
                    avgNum2Diapers = glowBabyData.first.avgVolumeC
                )
            else
                DiaperCard.DiaperSummaryData(
                    topPooStyles = listOf(Pair(PooTexture.RUNNY, PooColor.YELLOW), Pair(PooTexture.VERY_RUNNY, PooColor.WHITE), Pair(PooTexture.VERY_RUNNY, PooColor.BROWN)),
                    avgDiaperCount = 3,
                    avgNum0Diapers = 0f,
                    avgNum1Diapers = 2.5f,
                    avgNum2Diapers = 1.5f
                )
        if (isDefaultWeek) glowBabyData.first.extraValue
        // The sample count always comes from the selected week's cache lookup. `filterIndex` is −1
        // if the filter is not in `filters`.
        cardState.value = DiaperCard.DiaperComparativeData(
            glowSampleCnt = glowCnt,
            filterIndex = filters.indexOf(filter),
            selectedWeek = selectedWeek,
            yourBaby = yourBaby,
            glowBaby = glowBaby)
    }
}
