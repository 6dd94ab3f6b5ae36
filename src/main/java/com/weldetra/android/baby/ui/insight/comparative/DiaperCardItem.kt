/*
 * Shows the diaper comparison card in a lazy list by giving ComparaCardView the diaper factory and
 * the diaper handler's comparative data and scale factors.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class DiaperCardItem(
    private val activity: ComparativeDataActivity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        activity.ComparaCardView(
            factory = com.weldetra.android.baby.ui.insight.comparative.DiaperCardFactory,
            data = activity.viewModel.diaperHandler.comparativeData.value,
            scaleFactors = activity.viewModel.diaperHandler.scaleFactors,
        )
    }

}
