/*
 * Invokable wrapper that asks the view model for one baby's daily-article card through
 * getCardCacheFirst.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.CardType

class CardArticleLoader(
  private val model: TimeLineTabViewModel,
  private val baby: Baby
) {
  /**
   * There is no dispatcher switch here, so the call runs in the caller's coroutine context.
   */
  suspend operator fun invoke() = model.getCardCacheFirst(CardType.DAILY_ARTICLE, baby)

}
