/*
 * Renders the tummy time card inside a lazy list item. It reads the handler's current data and
 * card config from the activity's view model and passes both to the activity's card view.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.weldetra.android.baby.ui.insight.cards.TummyCard

private class ComparativeCardItem(private val activity: ComparativeDataActivity) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val item = activity.viewModel.tummyTimeHandler.data.value
        activity.ComparaCardView(::TummyCard, item, activity.viewModel.tummyTimeHandler.cardConfig)
    }
}
