/*
 * Shows the formula health tip through HealthTipView, using the compact tip layout, the formula
 * handler's feed and the FORMULA data type.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weldetra.android.baby.R

class FormulaHealthTipItem(
    private val activity: ComparativeDataActivity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        activity.HealthTipView(
            layoutId = R.layout.compact_free_health_tip_card,
            feed = activity.viewModel.formulaHandler.feed.value,
            dataType = ComparativeDataType.FORMULA
        )
    }
}
