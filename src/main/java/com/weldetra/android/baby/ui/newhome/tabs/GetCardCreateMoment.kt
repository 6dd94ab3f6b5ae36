/*
 * Builds the home timeline's create-moment card for a baby, or returns null when `isBabyBorn`
 * rejects the baby, logging the call and its result.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.CardItem
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.CreateMomentsCard
import com.weldetra.android.baby.util.TimeUtil
import timber.log.Timber

suspend fun TimeLineTabViewModel.getCardCreateMoment(cardType: CardType, baby: Baby): CardItem? {
  Timber.d("getCard_${cardType}_${baby.id}")
  // The card is built only when the baby is born; otherwise the function returns null.
  val show = isBabyBorn(baby)
  val editCard = if (show) {
    // The card falls back to the name "baby" when the baby has none. It takes the fixed id
    // `Long.MAX_VALUE - 1`, the same id the insight card builds.
    val babyName = baby.name ?: "baby"
    CardItem.build(
        id = Long.MAX_VALUE - 1,
        type = cardType,
        data = CreateMomentsCard.CreateMomentCardData(babyName),
        source = "home",
        babyId = baby.id
    )
  } else {
    null
  }
  Timber.d("getCard_${cardType}_${baby.id}:$editCard")
  return editCard
}
