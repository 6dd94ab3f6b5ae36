/*
 * Binds comparative data to a card only when its hash differs from the one stored in the shared
 * state.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.runtime.MutableState
import com.weldetra.android.baby.ui.insight.cards.BaseComparativeCard

internal class ComparaCardViewBindListener(
    private val data: BaseComparativeCard.BaseComparativeData?,
    private val lastHash: MutableState<Int>
) : (BaseComparativeCard) -> Unit {
    override fun invoke(card: BaseComparativeCard) {
        if (data == null) return
        // A null data value returns before this check, so the stored hash stays as it was.
        if (data.hashCode() != lastHash.value) {
            lastHash.value = data.hashCode()
            card.bindComparativeData(data, data.total, data.average)
        }
    }
}
