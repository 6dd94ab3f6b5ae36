/*
 * Shows the growth health tip as a lazy-list item through the activity's HealthTipView.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weldetra.android.baby.R

class GrowthHealthTipItem(private val activity: ComparativeDataActivity) {
    @Composable
    fun LazyItemScope.Item() {
        with(activity) {
            // The tipState is read as the growth handler's current value, tagged with the GROWTH
            // type.
            HealthTipView(
                resourceId = R.layout.compact_free_health_tip_card,
                tipState = viewModel.growthHandler.tipState.value,
                type = ComparativeDataType.GROWTH
            )
        }
    }
}
