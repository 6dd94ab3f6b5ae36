/*
 * Turns a timeline change event into cards, and builds update changes that move a baby log to a
 * new time. applyTimeLineChanges takes only the added uuids of the three changes and looks each
 * one up through the page loader. It passes every row it finds to processTimeLineItems, together
 * with the caller's card map and uuid-to-card index. The uuid lookups share one query helper, and
 * the two save helpers share one change builder.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.database.Cursor
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate as TrionSimpleDate

internal suspend fun TimeLineTabViewModel.applyTimeLineChanges(
  babyLogChange: TimeLineItemChangedEvent.TimeLineItemChange,
  feedLogChange: TimeLineItemChangedEvent.TimeLineItemChange,
  milestoneChange: TimeLineItemChangedEvent.TimeLineItemChange,
  cards: MutableMap<String, BaseCard.CardItem>,
  logUuid2CardIds: MutableMap<String, List<String>>
) {
  // Holds BabyLog, BabyFeedData and Milestone rows in one list: baby logs first, then feeds, then
  // milestones, each group in the order of its added ids.
  val changedRList = mutableListOf<Any>()

  if (babyLogChange.addedIds.isNotEmpty()) {
    // mapNotNull drops any uuid whose row is not found, so a row deleted before this query makes
    // no card and causes no error.
    val changedBbyLogRList = babyLogChange.addedIds.mapNotNull { pageLoader.getBabyLogByUuid(it) }
    changedRList.addAll(changedBbyLogRList)
  }

  if (feedLogChange.addedIds.isNotEmpty()) {
    val changedFeedLogList = feedLogChange.addedIds.mapNotNull { pageLoader.getFeedDataByUuid(it) }
    changedRList.addAll(changedFeedLogList)
  }

  if (milestoneChange.addedIds.isNotEmpty()) {
    val changedMilestoneList = milestoneChange.addedIds.mapNotNull { pageLoader.getMilestoneByUuid(it) }
    changedRList.addAll(changedMilestoneList)
  }

  // This call runs even when all three added sets are empty; the list passed is then empty.
  processTimeLineItems(changedRList, cards, logUuid2CardIds)
}

internal suspend fun TimeLineTabViewModel.clearCards() {
  // postValue sets the value asynchronously, so observers see the empty list later on the main
  // thread.
  cards.postValue(emptyList())
}

/** Every uuid the change adds or removes. */
internal val TimeLineItemChangedEvent.TimeLineItemChange.uuids: Set<String>
  get() = addedIds + removedIds

/**
 * Counts the union, so a uuid that is both added and removed counts once: added {a, b} and removed
 * {b, c} give 3.
 */
internal fun TimeLineItemChangedEvent.TimeLineItemChange.count(): Int = uuids.size

/** The change that moves a teething log to the date of [timeMs]. */
internal fun BabyLogHelper.saveTeethingLog(babyId: Long, log: BabyLog, timeMs: Long): Change =
  logDateChange(babyId, log, timeMs, false)

/** The change that moves a log to [timeMs]: its date label, start time label and start timestamp. */
internal fun BabyLogHelper.saveBabyLog(babyId: Long, log: BabyLog, timeMs: Long): Change =
  logDateChange(babyId, log, timeMs, true)

/**
 * Integer division truncates to whole seconds, so timeMs 1_999 gives 1. With withTime false the
 * JSON holds only uuid, action_user_id and date_label. With it true, start_time_label is formatted
 * from milliseconds and start_timestamp is stored in seconds.
 */
private fun BabyLogHelper.logDateChange(babyId: Long, log: BabyLog, timeMs: Long, withTime: Boolean): Change {
  val seconds = timeMs / 1000L
  val builder = JSONBuilder.create()
  builder.putString("uuid", log.uuid)
  builder.putLong(userPref.getUserId(0L), "action_user_id")
  builder.putString("date_label", TrionSimpleDate.fromEpochSeconds(seconds).toString())
  if (withTime) {
    builder.putString("start_time_label", TimeUtil.formatDateTime(timeMs))
    builder.putLong(seconds, "start_timestamp")
  }
  // The result is an UPDATE on the "BabyData" key under the baby's parent, carrying the JSON built
  // above.
  val changeBuilder = Change.Builder()
  changeBuilder.key = "BabyData"
  changeBuilder.parent = BabyParent(babyId)
  changeBuilder.operation = Operation.UPDATE
  changeBuilder.value = builder.json
  return changeBuilder.build()
}

/**
 * Filters the given table on uuid equality in the loader's own database and returns the raw cursor
 * to the caller.
 */
private fun TimeLinePageLoader.queryByUuid(table: String, uuid: String): Cursor = TableQuery().apply {
  database = this@queryByUuid.database
  this.table = table
  addCriterion(OperatorCriterion.equal("uuid", uuid))
  // At most one row comes back, so the callers' firstOrNull yields that row, or null when the
  // cursor is empty.
  limit(1)
}.query()

/** The baby log with this uuid, or null. */
internal fun TimeLinePageLoader.getBabyLogByUuid(uuid: String): BabyLog? =
  BabyLog.listFromCursor(queryByUuid("BabyLog", uuid)).firstOrNull()

/** The feed with this uuid, or null. */
internal fun TimeLinePageLoader.getFeedDataByUuid(uuid: String): BabyFeedData? =
  BabyFeedData.listFromCursor(queryByUuid("BabyFeedData", uuid)).firstOrNull()

/** The milestone with this uuid and its photos, or null. */
internal fun TimeLinePageLoader.getMilestoneByUuid(uuid: String): Milestone? = queryMilestone(uuid)
