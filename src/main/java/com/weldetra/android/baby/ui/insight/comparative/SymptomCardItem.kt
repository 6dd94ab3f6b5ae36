/*
 * Renders the symptom comparison card as a lazy-list item through the activity's ComparaCardView.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SymptomCardItem(private val activity: ComparativeDataActivity) {
    @Composable
    fun LazyItemScope.Item() {
        with(activity) {
            // The dataState is read as the symptom handler's current value, and scaleFactors is
            // handed over as is.
            ComparaCardView(
                view = SymptomCardFactory,
                dataState = viewModel.symptomHandler.dataState.value,
                scaleFactorsFlow = viewModel.symptomHandler.scaleFactors
            )
        }

    }
}
