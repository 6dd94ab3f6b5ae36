/*
 * Hosts a full-width GrowthCard as a lazy-list item via AndroidView.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

class GrowthCardItem(private val activity: ComparativeDataActivity) {
    @Composable
    fun LazyItemScope.Item() {
        // No update block is given, so growth data is set only when the factory creates the view.
        AndroidView(
            factory = GrowthCardFactory(activity),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
