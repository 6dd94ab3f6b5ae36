package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.ui.newhome.cards.BaseCard

/**
 * Resolves only the `added` uuids of the three change sets into records and passes them together
 * to processTimeLineItems, in the order baby logs, feed logs, then milestones.
 */
internal suspend fun TimeLineTabViewModel.applyTimeLineChanges(
  babyLogChange: TimeLineItemChangedEvent.TimeLineItemChange,
  feedLogChange: TimeLineItemChangedEvent.TimeLineItemChange,
  milestoneChange: TimeLineItemChangedEvent.TimeLineItemChange,
  cards: MutableMap<String, BaseCard.CardItem>,
  logUuid2CardIds: MutableMap<String, List<String>>
) {
  val changedRList = mutableListOf<Any>()

  if (babyLogChange.added.isNotEmpty()) {
    // Uuids the loader can't resolve are dropped instead of failing the whole batch.
    val changedBbyLogRList = babyLogChange.added.mapNotNull { pageLoader.getBabyLogByUuid(it) }
    changedRList.addAll(changedBbyLogRList)
  }

  if (feedLogChange.added.isNotEmpty()) {
    val changedFeedLogList = feedLogChange.added.mapNotNull { pageLoader.getFeedDataByUuid(it) }
    changedRList.addAll(changedFeedLogList)
  }

  if (milestoneChange.added.isNotEmpty()) {
    val changedMilestoneList = milestoneChange.added.mapNotNull { pageLoader.getMilestoneByUuid(it) }
    changedRList.addAll(changedMilestoneList)
  }

  // Still called when nothing was added, with an empty list.
  processTimeLineItems(changedRList, cards, logUuid2CardIds)
}

internal suspend fun TimeLineTabViewModel.clearCards() {
  cards.clear()
}
