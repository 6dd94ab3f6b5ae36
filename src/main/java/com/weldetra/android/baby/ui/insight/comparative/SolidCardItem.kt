/*
 * Shows the solid-food card in a lazy list through ComparaFeedCardView, pairing SolidCardFactory
 * with the solid handler's current feed.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SolidCardItem(
    private val activity: ComparativeDataActivity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        activity.ComparaFeedCardView(
            factory = com.weldetra.android.baby.ui.insight.comparative.SolidCardFactory,
            feedItem = activity.viewModel.solidHandler.feed.value
        )
    }
}
