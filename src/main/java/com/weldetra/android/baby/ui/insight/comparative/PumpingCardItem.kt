/*
 * Shows the pumping card in a lazy list through ComparaFeedCardView, pairing PumpingCardFactory
 * with the pumping handler's feed.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PumpingCardItem(
    private val activity: ComparativeDataActivity
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        activity.ComparaFeedCardView(
            factory = PumpingCardFactory,
            feedItem = activity.viewModel.pumpingHandler.feed.value
        )
    }

}
