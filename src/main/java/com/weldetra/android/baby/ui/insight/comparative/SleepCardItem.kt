/*
 * Shows the sleep comparison card in a lazy list by giving ComparaCardView the sleep factory and
 * the sleep handler's comparative data and scale factors.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SleepCardItem(
    private val activity: ComparativeDataActivity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        activity.ComparaCardView(
            factory = com.weldetra.android.baby.ui.insight.comparative.SleepCardFactory,
            data = activity.viewModel.sleepHandler.comparativeData.value,
            scaleFactors = activity.viewModel.sleepHandler.scaleFactors,
        )
    }

}
