/*
 * Loads the born placeholder moment card through getCardCacheFirst and adds a date-check flag that
 * depends on the active timeline filter.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType

class CardPlaceHolderBornLoader(
    private val viewModel: TimeLineTabViewModel,
    private val baby: Baby, private val filter: TimeLineFilter
) {

    suspend fun load(): BaseCard.CardItem? {
        // Health and note filters turn the flag off
        val isDateCheck = !(filter is TimeLineFilter.FilterTypeHealthData
                || filter is TimeLineFilter.FilterTypeNoteData)
        // For example, a FilterTypeNoteData filter passes false and any other filter passes true.
        return viewModel.getCardCacheFirst(CardType.MOMENT_PLACEHOLDER_BORN, baby, isDateCheck)
    }

}
