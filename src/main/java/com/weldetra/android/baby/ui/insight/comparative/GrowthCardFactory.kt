/*
 * Builds a GrowthCard and fills it with the growth handler's chart data when it is present at
 * creation time.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.GrowthCard

/**
 * Factory for creating [GrowthCard] view locally composable.
 */
class GrowthCardFactory(private val activity: ComparativeDataActivity) : (Context) -> GrowthCard {
    override fun invoke(context: Context): GrowthCard {
        return GrowthCard(context).apply {
            // A null chartData leaves the card without growth data.
            activity.viewModel.growthHandler.chartData.value?.let { setGrowthData(it) }
        }
    }
}
