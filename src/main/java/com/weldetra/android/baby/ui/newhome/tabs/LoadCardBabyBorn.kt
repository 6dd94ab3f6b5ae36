/*
 * Returns a special card item carrying the baby's name and id when isBabyBorn reports the baby as
 * born, and null otherwise, logging both the request and the result.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.SpecialCard
import timber.log.Timber

internal suspend fun TimeLineTabViewModel.getCardBabyBorn(cardType: CardType,
    baby: Baby): BaseCard.CardItem? {
  Timber.d("getCard_${cardType}_${baby.id}")
  val result: BaseCard.CardItem? =
      if (isBabyBorn(baby)) {
        BaseCard.CardItem.create(9223372036854775804L,
            cardType, SpecialCard.SpecialCardData(baby.name, baby.id),
            "home", baby.id)
      } else null

  // A null result is logged too, so a missing card still shows up in the log.
  Timber.d("getCard_${cardType}_${baby.id}:${result}")
  return result
}
