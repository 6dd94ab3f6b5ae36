/*
 * Emits a growth placeholder card only while a baby with a parsable birth or expected date has no
 * weight, height or head-circumference log. The check is a TableQuery on pageLoader.database. A
 * baby id of 0 skips the query and counts as having no logs.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import timber.log.Timber

suspend fun TimeLineTabViewModel.getCardPlaceHolderGrowth(
    cardType: CardType,
    baby: Baby
): BaseCard.CardItem? {
  Timber.d("getCard_${cardType}_${baby.id}")
  val babyId = baby.id
  val date = SimpleDate.parse(baby.birthDate ?: baby.expectedDate)
  val toGrow = date != null && run {
    // Growth logs: weight, height or head circumference
    val growthLogs: List<BabyLog> = if (babyId == 0L) {
      emptyList()
    } else {
      val database = pageLoader.database
      val query = TableQuery()
      query.db = database
      query.table = "BabyLog"
      val criterion = OperatorCriterion.and(
        OperatorCriterion.eq("baby_id", babyId),
        OperatorCriterion.or(
          OperatorCriterion.eq("key", "weight"),
          OperatorCriterion.eq("key", "height"),
          OperatorCriterion.eq("key", "headcirc")
        )
      )
      query.criteria.add(criterion)
      // One row is enough, since only whether any growth log exists matters.
      query.limit(1)
      BabyLog.listFromCursor(query.execute())
    }
    growthLogs.isEmpty()
  }
  return (if (toGrow) {
    // date cannot be null here, because toGrow is true only when date != null.
    val timeStamp = date!!.toSeconds()
    // One second before the birth or expected date, so it sorts next to but apart from a card
    // stamped exactly at that date, such as the born placeholder.
    BaseCard.CardItem.create(timeStamp - 1, cardType, "", "home", babyId)
  } else null).also {
    Timber.d("getCard_${cardType}_${baby.id}:$it")
  }
}
