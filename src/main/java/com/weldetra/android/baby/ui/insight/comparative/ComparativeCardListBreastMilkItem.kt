/*
 * Renders the breast-milk health tip as a list item, using the compact free layout. Reading the
 * handler's tip state value during composition makes the item recompose whenever that state
 * changes.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weldetra.android.baby.R

internal class ComparativeCardListBreastMilkItem(
    private val activity: ComparativeDataActivity
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val state = activity.viewModel.breastMilkHandler.tipState.value
        activity.HealthTipView(
            layoutId = R.layout.compact_free_health_tip_card,
            tipState = state,
            type = ComparativeDataType.BREAST_MILK
        )
    }
}
