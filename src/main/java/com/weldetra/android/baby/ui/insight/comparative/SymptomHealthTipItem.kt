/*
 * Shows the symptom health tip as a lazy-list item through the activity's HealthTipView.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weldetra.android.baby.R

class SymptomHealthTipItem(private val activity: ComparativeDataActivity) {
    @Composable
    fun LazyItemScope.Item() {
        with(activity) {
            // The tipState is read as the symptom handler's current value, tagged with the
            // SYMPTOMS type.
            HealthTipView(
                resourceId = R.layout.compact_free_health_tip_card,
                tipState = viewModel.symptomHandler.tipState.value,
                type = ComparativeDataType.SYMPTOMS
            )
        }
    }
}
