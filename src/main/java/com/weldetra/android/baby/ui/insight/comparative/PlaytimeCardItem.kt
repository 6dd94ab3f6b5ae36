/*
 * Renders the playtime comparison card as a lazy-list item through the activity's ComparaCardView.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PlaytimeCardItem(private val activity: ComparativeDataActivity) {
    @Composable
    fun LazyItemScope.Item() {
        with(activity) {
            // The dataState is read as the playtime handler's current value, and scaleFactors is
            // handed over as is.
            ComparaCardView(
                view = PlaytimeCardFactory,
                dataState = viewModel.playtimeHandler.dataState.value,
                scaleFactorsFlow = viewModel.playtimeHandler.scaleFactors
            )
        }

    }
}
