/*
 * Returns the insight entry card for a baby, reusing the card stored in the view model's cacheMap
 * under the INSIGHT_ENTRY name when there is one. Otherwise the card is built from the type, the
 * baby and the premium flag.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardInsightLoader(
    private val viewModel: TimeLineTabViewModel,
    private val baby: Baby,
    private val isPremium: Boolean
) {
    suspend fun load(): BaseCard.CardItem? {
        val cardType = CardType.INSIGHT_ENTRY
        // Reuse the card built earlier, if any
        val insightLocalCache = viewModel.cacheMap[cardType.name]
        if (insightLocalCache != null && insightLocalCache is BaseCard.CardItem) {
            return insightLocalCache
        } else {
            // Unlike the forecast loader, the whole card build runs on the IO dispatcher.
            val card = withContext(Dispatchers.IO) {
                viewModel.getCardInsight(
                    cardType,
                    baby,
                    isPremium
                )
            }
            // Only a built card is cached
            if (card != null) {
                viewModel.cacheMap[cardType.name] = card
            }
            // A null result is not stored, so the next load tries to build the card again.
            return card
        }
    }
}
