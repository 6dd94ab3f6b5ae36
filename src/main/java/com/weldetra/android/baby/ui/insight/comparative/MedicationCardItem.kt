/*
 * Renders the medication card as a lazy-list item via ComparaFeedCardView, passing only the
 * medication handler's current tip state rather than data and scale factors.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MedicationCardItem(private val activity: ComparativeDataActivity) {
    @Composable
    fun LazyItemScope.Item() {
        with(activity) {
            ComparaFeedCardView(
                view = MedicationCardFactory,
                tipState = viewModel.medicationHandler.tipState.value
            )
        }

    }
}
