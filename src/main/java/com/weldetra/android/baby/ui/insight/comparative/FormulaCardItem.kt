/*
 * Shows the formula comparison card in a lazy list by giving ComparaCardView the formula factory
 * and the formula handler's comparative data and scale factors.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class FormulaCardItem(
    private val activity: ComparativeDataActivity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        activity.ComparaCardView(
            factory = com.weldetra.android.baby.ui.insight.comparative.FormulaCardFactory,
            data = activity.viewModel.formulaHandler.comparativeData.value,
            scaleFactors = activity.viewModel.formulaHandler.scaleFactors,
        )
    }

}
