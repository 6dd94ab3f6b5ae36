/*
 * When the list effect is disposed, sets the premium price button to loading. It then maps the
 * first visible list item to a selector position and selects it. Indices are grouped in pairs or
 * singles, and each group maps to one position.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import kotlin.math.abs

internal class ComparativeCardListDisposable(
    private val activity: ComparativeDataActivity,
    private val listState: LazyListState,
) : DisposableEffectResult {
    override fun dispose() {
        (activity.premiumViewModel.value as PremiumPriceButtonViewModel).setLoading(true)
        // With no visible items, only the loading state is set and the selector keeps its current
        // position.
        val info = listState.layoutInfo.visibleItemsInfo.firstOrNull() ?: return
        val index = info.index
        val offset = info.offset
        // size / 2 is integer division. A 301 px item counts as half scrolled at an offset of 150
        // px in either direction.
        val size = info.size
        // The first visible item counts as passed once at least half of it is scrolled out.
        val scrollFinished = abs(offset) >= size / 2
        // In a pair, the second item moves on to the next position only once it is half scrolled.
        // For example, index 3 at offset -200 with size 300 gives 2, and the same item at -100
        // gives 1. A single item, such as index 8, gives 4 until half scrolled and 5 after that.
        val position = when (index) {
            in 0..1 ->
                if (scrollFinished && index == 1) {
                    1
                } else {
                    0
                }

            in 2..3 ->
                if (scrollFinished && index == 3) {
                    2
                } else {
                    1
                }

            in 4..5 ->
                if (scrollFinished && index == 5) {
                    3
                } else {
                    2
                }

            in 6..7 ->
                if (scrollFinished && index == 7) {
                    4
                } else {
                    3
                }

            in 8..8 ->
                if (scrollFinished && index == 8) {
                    5
                } else {
                    4
                }

            in 9..10 ->
                if (scrollFinished && index == 10) {
                    6
                } else {
                    5
                }

            in 11..11 ->
                if (scrollFinished && index == 11) {
                    7
                } else {
                    6
                }

            in 12..12 ->
                if (scrollFinished && index == 12) {
                    8
                } else {
                    7
                }

            in 13..14 ->
                if (scrollFinished && index == 14) {
                    9
                } else {
                    8
                }

            in 15..16 ->
                if (scrollFinished && index == 16) {
                    10
                } else {
                    9
                }

            in 17..17 ->
                if (scrollFinished && index == 17) {
                    11
                } else {
                    10
                }

            in 18..19 ->
                if (scrollFinished && index == 19) {
                    12
                } else {
                    11
                }

            else -> 0
        }
        // Indices above 19 fall to position 0, so the selector returns to the first position.
        activity.binding.periodSelector.selectIndex(position)
    }
}
