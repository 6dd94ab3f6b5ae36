/*
 * Renders the bath comparison card as a lazy-list item through the activity's ComparaCardView.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class BathCardItem(private val activity: ComparativeDataActivity) {
    @Composable
    fun LazyItemScope.Item() {
        with(activity) {
            // The dataState is read as its current value here, while scaleFactors goes in unread.
            ComparaCardView(
                view = BathCardFactory,
                dataState = viewModel.bathHandler.dataState.value,
                scaleFactorsFlow = viewModel.bathHandler.scaleFactors
            )
        }

    }
}
