/*
 * Shows the diaper health tip in a lazy list by passing HealthTipView the compact tip layout, the
 * diaper handler's feed and the DIAPER data type.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weldetra.android.baby.R

class DiaperHealthTipItem(
    private val activity: ComparativeDataActivity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        activity.HealthTipView(
            layoutId = R.layout.compact_free_health_tip_card,
            feed = activity.viewModel.diaperHandler.feed.value,
            dataType = ComparativeDataType.DIAPER
        )
    }

}
