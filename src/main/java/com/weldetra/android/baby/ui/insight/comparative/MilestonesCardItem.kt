/*
 * Renders the milestones comparison card as a lazy-list item through the activity's
 * ComparaCardView.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MilestonesCardItem(private val activity: ComparativeDataActivity) {
    @Composable
    fun LazyItemScope.Item() {
        with(activity) {
            // Uses the milestone handler: its dataState is read as a current value, and its
            // scaleFactors is passed unread.
            ComparaCardView(
                view = MilestonesCardFactory,
                dataState = viewModel.milestoneHandler.dataState.value,
                scaleFactorsFlow = viewModel.milestoneHandler.scaleFactors
            )
        }
    }
}
