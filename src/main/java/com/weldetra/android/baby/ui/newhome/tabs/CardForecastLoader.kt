/*
 * Returns the forecast card for a baby. A card already stored in the view model's cacheMap under
 * the FORECAST name is returned directly. Otherwise the quick logs are read, the card is built
 * from them and then stored, so it never returns null.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardForecastLoader(
    private val viewModel: TimeLineTabViewModel,
    private val baby: Baby
) {
    suspend fun load(): BaseCard.CardItem {
        val cardType = CardType.FORECAST
        // Reuse the card built earlier, if any
        val forecastLocalCache = viewModel.cacheMap[cardType.name]
        if (forecastLocalCache != null && forecastLocalCache is BaseCard.CardItem) {
            return forecastLocalCache
        } else {
            // Only the quick-log read runs on the IO dispatcher; the card is built in the caller's
            // context.
            val quickLogs = withContext(Dispatchers.IO) {
                viewModel.getQuickLogsCacheFirst(baby)
            }
            val card = viewModel.getCardForecast(
                cardType,
                baby,
                quickLogs
            )
            viewModel.cacheMap[cardType.name] = card
            return card
        }
    }
}
