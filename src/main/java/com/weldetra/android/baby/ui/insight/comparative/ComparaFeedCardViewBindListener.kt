/*
 * Binds an insight, its boolean flag and the activity's page source to a free card only when the
 * pair's hash differs from the stored one.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.runtime.MutableState
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.ui.insight.cards.BaseFreeCard

internal class ComparaFeedCardViewBindListener(
    private val pair: Pair<Insight, Boolean>?,
    private val activity: ComparativeDataActivity,
    private val lastHash: MutableState<Int>,
) : (BaseFreeCard) -> Unit {
    override fun invoke(card: BaseFreeCard) {
        // A null pair leaves the card and the stored hash as they are.
        if (pair == null) return
        // Pair's hash combines both values, so a change to either the insight or the flag causes a
        // rebind.
        if (pair.hashCode() != lastHash.value) {
            lastHash.value = pair.hashCode()
            card.bindInsight(
                pair.first, pair.second,
                activity.pageSource
            )
        }
    }
}
