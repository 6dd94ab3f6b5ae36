/*
 * Fetches the create moments card by passing its card type and the baby to the view model's
 * getCardCacheFirst, and returns that result, which may be null.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType

class CardCreateMomentLoader(
    private val viewModel: TimeLineTabViewModel,
    private val baby: Baby
) {
    suspend fun load(): BaseCard.CardItem? {
        return viewModel.getCardCacheFirst(CardType.CREATE_MOMENTS, baby)
    }
}
