/*
 * Loads the baby timeline from the local database one page at a time, working backwards from a
 * given date. loadTimeLinePage runs three range queries (logs, feeds, milestones) over an
 * eleven-day window. It also runs three probes for the newest older row of each kind, which decide
 * whether more pages exist. When the window is empty it recurses to the date of the newest older
 * row that passes the filter. Log and milestone rows get their photo lists from
 * queryMilestonePhotos. All queries read dbModel.readableDatabase.
 */
package com.weldetra.android.baby.ui.newhome.datamanager

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.weldetra.android.baby.data.Constant
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.db.MilestoneView
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import java.util.UUID

class TimeLinePageLoader(
  private val dbModel: DbModel,
  babyInfoDataManager: BabyInfoDataManager,
) {

  /**
   * Read again from dbModel on every access.
   */
  internal val database: SQLiteDatabase
    get() = dbModel.readableDatabase

  @WorkerThread
  internal fun loadTimeLinePage(
    timeBeforeDate: SimpleDate,
    babyId: Long,
    filter: TMLFilter,
  ): LoadedPageResult {

    // For a timeBeforeDate of the 20th, startDate is the 10th, so date labels from the 10th to the
    // 20th inclusive fall in the page.
    val startDate = timeBeforeDate.plusDays(-10)
    // stEpoch is the exclusive upper bound (start of the 21st in the example), and endEpoch is the
    // inclusive lower bound.
    val stEpoch = timeBeforeDate.plusDays(1).toEpochSeconds()
    val endEpoch = startDate.toEpochSeconds()

    // The "end_date" value logged is the lower bound in epoch seconds.
    Blaster.logEvent("batch_loading_feeds", "start_date", timeBeforeDate.toString(), "end_date",
        endEpoch.toString())

    val pageItems = arrayListOf<TimeLineItem>()

    // used to check if has-more: the latest item of each kind outside the page range
    val logQuery = TableQuery()
    logQuery.database = database
    logQuery.table = "BabyLog"
    // Strictly before the window, and restricted to the same tracked keys as the page query.
    logQuery.addCriterion(
        OperatorCriterion.and(OperatorCriterion.equal("baby_id", babyId),
            OperatorCriterion.lessThan("date_label", "\"" + startDate + "\""),
            OperatorCriterion.inList("key", *Constant.trackedLogNames)))
    logQuery.sorts = arrayOf(QuerySort("date_label", QuerySort.Order.DESC))
    // A descending sort with limit 1 returns only the newest older row, so the probes yield at
    // most three rows.
    logQuery.limit(1)
    pageItems += BabyLog.listFromCursor(logQuery.query())

    val feedQuery = TableQuery()
    feedQuery.database = database
    feedQuery.table = "BabyFeedData"
    // Feeds are compared by epoch seconds rather than date labels.
    feedQuery.addCriterion(
        OperatorCriterion.and(OperatorCriterion.equal("baby_id", babyId),
            OperatorCriterion.lessThan("start_timestamp", endEpoch)))
    feedQuery.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    feedQuery.limit(1)
    pageItems += BabyFeedData.listFromCursor(feedQuery.query())

    val milestoneQuery = TableQuery()
    milestoneQuery.database = database
    milestoneQuery.table = "Milestone"
    milestoneQuery.addCriterion(
        OperatorCriterion.and(OperatorCriterion.equal("baby_id", babyId),
            OperatorCriterion.lessThan("date_label", "\"" + startDate + "\"")))
    milestoneQuery.sorts = arrayOf(QuerySort("date_label", QuerySort.Order.DESC))
    milestoneQuery.limit(1)
    pageItems += Milestone.listFromCursor(milestoneQuery.query())

    val logs = queryBabyLogs(babyId, timeBeforeDate, startDate)
    val feeds = queryFeedData(babyId, stEpoch, endEpoch)
    val milestones = queryMilestones(babyId, timeBeforeDate, startDate)

    // The filter applies only to the probe rows, so hasMore is true only when some older row would
    // be shown.
    val pageMatchingFilter = pageItems.filter(filter::matchesItem)
    val hasItemsOutOfRange = pageMatchingFilter.isNotEmpty()

    // Counts the window's rows before any filtering, so the jump below happens only when the
    // window holds no rows at all.
    val hasItems = logs.isNotEmpty() || feeds.isNotEmpty() || milestones.isNotEmpty()

    // Nothing in this page: jump straight to the page of the latest older item
    if (hasItemsOutOfRange && !hasItems) {
      // The lambda receives the newest matching item, and its time becomes the new timeBeforeDate.
      // The next window therefore ends on that item's date.
      pageMatchingFilter.maxByOrNull(TimeLineItem::time)?.let { time ->
        @Suppress("NestedLambdaShadowedImplicitParameter") return loadTimeLinePage(
            SimpleDate.fromEpochSeconds(time.time), babyId, filter
        )
      }
    }

    // Rows are grouped by kind (logs, then feeds, then milestones), each group in its query's own
    // order. The page rows are not filtered here.
    val allItems = arrayListOf<TimeLineItem>()
    allItems.addAll(logs)
    allItems.addAll(feeds)
    allItems.addAll(milestones)
    // startDate in the result is the newer bound (timeBeforeDate), and endDate is the older one.
    return LoadedPageResult(allItems, hasItemsOutOfRange, timeBeforeDate, startDate)
  }

  @WorkerThread
  internal fun queryBabyLogs(
    babyId: Long?,
    dateBefore: SimpleDate,
    dateAfter: SimpleDate,
  ): ArrayList<BabyLog> {
    val tableQuery = TableQuery()
    tableQuery.database = database
    tableQuery.table = "BabyLog"
    tableQuery.addCriterion(
        OperatorCriterion.and(OperatorCriterion.equal("baby_id", babyId),
            OperatorCriterion.and(
                OperatorCriterion.greaterOrEqual("date_label", "\"" + dateAfter + "\""),
                OperatorCriterion.lessOrEqual("date_label", "\"" + dateBefore + "\"")),
            OperatorCriterion.inList("key", *Constant.trackedLogNames)))
    // Rows are selected by date_label but ordered by start_timestamp.
    tableQuery.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    val logs = BabyLog.listFromCursor(tableQuery.query())
    return ArrayList(logs.map { log ->
      if (BabyLog.TYPES.contains(log.key))
        log.picList = queryMilestonePhotos(log.uuid)
      log
    })
  }

  @WorkerThread
  internal fun queryFeedData(
    babyId: Long,
    endTimestamp: Long,
    startTimestamp: Long,
  ): ArrayList<BabyFeedData> {
    // endTimestamp is the exclusive upper bound and startTimestamp the inclusive lower bound.
    val tableQuery = TableQuery()
    tableQuery.database = database
    tableQuery.table = "BabyFeedData"
    tableQuery.addCriterion(
        OperatorCriterion.and(OperatorCriterion.equal("baby_id", babyId),
            OperatorCriterion.greaterOrEqual("start_timestamp", startTimestamp),
            OperatorCriterion.lessThan("start_timestamp", endTimestamp)))
    tableQuery.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    return BabyFeedData.listFromCursor(tableQuery.query())
  }

  /**
   * Returns the milestone's photo rows in `order` order and drops rows that have neither url nor
   * localUrl.
   */
  fun queryMilestonePhotos(milestoneUuid: String): List<MilestonePhotoView> {
    val db = database
    val tb = TableQuery().apply {
      database = db
      table = "MilestonePhotoView"
      addCriterion(OperatorCriterion.equal("milestone_uuid", milestoneUuid))
      // The backticks quote order, which is an SQL keyword.
      sorts = arrayOf(QuerySort("`order`", QuerySort.Order.ASC))
    }
    val photoList = MilestonePhotoView.listFromCursor(tb.query()).filterNot {
      TextUtils.isEmpty(it.url) && TextUtils.isEmpty(it.localUrl)
    }

    // Without stored photos, fall back to the photo kept on the milestone itself
    return if (photoList.isEmpty()) {
      val mlT = TableQuery().apply {
        database = db
        table = "MilestoneView"
        addCriterion(OperatorCriterion.equal("uuid", milestoneUuid))
      }

      val mileStoneViews = MilestoneView.listFromCursor(mlT.query())
      // Only the first matching MilestoneView row is used; if it has no url either, the result is
      // empty.
      if (mileStoneViews.size > 0) {
        val it = mileStoneViews[0]
        if (TextUtils.isEmpty(it.url) && TextUtils.isEmpty(it.localUrl)) {
          emptyList()
        } else {
          listOf(MilestonePhotoView(
              uuid = UUID.randomUUID().toString(),
              milestoneUUID = it.uuid,
              photoUUID = it.photoUuid,
              url = it.url ?: "",
              localUrl = it.localUrl ?: "",
          ))
        }
      } else photoList
    } else photoList
  }

  @WorkerThread
  internal fun queryMilestones(
    babyId: Long,
    dateBefore: SimpleDate,
    dateAfter: SimpleDate,
  ): ArrayList<Milestone> {
    val tableQuery = TableQuery()
    tableQuery.database = database
    tableQuery.table = "Milestone"
    tableQuery.addCriterion(
        OperatorCriterion.and(OperatorCriterion.equal("baby_id", babyId),
            OperatorCriterion.greaterOrEqual("date_label", "\"" + dateAfter + "\""),
            OperatorCriterion.lessOrEqual("date_label", "\"" + dateBefore + "\"")))
    tableQuery.sorts = arrayOf(QuerySort("date_label", QuerySort.Order.DESC))
    val milestones = Milestone.listFromCursor(tableQuery.query())
    // Each milestone costs one or two more queries for its photos.
    milestones.forEach { milestone ->
      milestone.picList = queryMilestonePhotos(milestone.uuid)
    }
    return milestones
  }

  @WorkerThread
  fun queryMilestone(uuid: String): Milestone? {
    val tb = TableQuery().apply {
      database = this@TimeLinePageLoader.database
      table = "Milestone"
      addCriterion(OperatorCriterion.equal("uuid", uuid))
      limit(1)
    }
    val cursor = tb.query()
    // Any exception while reading the row or its photos yields null, and finally closes the cursor
    // on every path.
    return try {
      if (cursor.moveToFirst()) {
        Milestone.fromCursor(cursor).also {
          it.picList = queryMilestonePhotos(it.uuid)
        }
      } else null
    } catch (e: Exception) {
      null
    } finally {
      cursor.close()
    }
  }

  /**
   * Reads the two newest rows for the key by start_timestamp. It re-sorts them with
   * BabyReader.timestampComparator and keeps the first, so the result holds at most one log.
   */
  fun queryBabyLogsByKey(babyId: Long, key: String): List<BabyLog> {
    val tb = TableQuery().apply {
      database = dbModel.readableDatabase
      table = "BabyLog"
      addCriterion(
          OperatorCriterion.and(
              OperatorCriterion.equal("baby_id", babyId),
              OperatorCriterion.equal("key", key)
          )
      )
      sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
      limit(2)
    }

    val logs = BabyLog.listFromCursor(tb.query())
    return logs.sortedWith(BabyReader.timestampComparator).take(1)
  }

  companion object

  /**
   * Holds one loaded page: its unfiltered items, whether a matching older row exists, and the
   * window's newer (startDate) and older (endDate) bounds.
   */
  class LoadedPageResult(
    val items: List<TimeLineItem>,
    val hasMore: Boolean,
    val startDate: SimpleDate,
    val endDate: SimpleDate,
  )
}
