/*
 * Shows the breast-milk comparison card in a lazy list, passing the activity's ComparaCardView
 * this factory and the breast-milk handler's comparative data and scale factors.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class BreastMilkCardItem(
    private val activity: ComparativeDataActivity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        activity.ComparaCardView(
            factory = com.weldetra.android.baby.ui.insight.comparative.BreastMilkCardFactory,
            data = activity.viewModel.breastMilkHandler.comparativeData.value,
            scaleFactors = activity.viewModel.breastMilkHandler.scaleFactors,
        )
    }

}
