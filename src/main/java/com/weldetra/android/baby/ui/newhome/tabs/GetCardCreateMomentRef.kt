/*
 * Invokable wrapper that calls the view model's getCardCreateMoment for the given type on the IO
 * dispatcher, returning null when baby is null.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.CardType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCardCreateMomentRef(private val model: TimeLineTabViewModel) {
    suspend operator fun invoke(type: CardType, baby: Baby?) =
        withContext(Dispatchers.IO) { baby?.let { model.getCardCreateMoment(type, it) } }
}
