/*
 * Reads baby data from the SQLite database behind DbModel by building TableQuery filters out of
 * OperatorCriterion and turning each cursor into model objects with the models' listFromCursor or
 * fromCursor. Some methods take a baby id as an argument, while the getters and home-screen
 * helpers use the current baby from BabyPref, with 0L as the fallback. The "last time" lookups
 * sort descending, read only the first row and return 0 when nothing matches. Milestones merge the
 * static config with user-defined rows and are memoized behind a lock that every instance shares.
 */
package com.weldetra.android.baby.logic

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import com.weldetra.android.baby.data.BabyLogType
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.BabyUserView
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.db.MilestoneView
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.db.UserWithBabyRelation
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import java.util.UUID

class BabyReader(
        val context: Context,
        val dbModel: DbModel,
        val milestoneConfig: MilestoneConfig
) {

  /**
   * Built once, but each query calls getBabyId when it runs, so it reads whatever id the
   * preference holds at that moment.
   */
  val pref = BabyPref(context)
  /**
   * Stays null until the first getMilestones call; setting it back to null makes the next call
   * load the milestones again.
   */
  internal var milestonesCache: Supplier<List<MilestoneView>>? = null

  /**
   * Creates a new BabyPref instead of using pref, with the same 0L fallback. It keeps only tummy,
   * bath and play logs of the current baby whose start_timestamp lies within start..end, both ends
   * inclusive, and returns them newest first.
   */
  fun queryRecentBabyLogs(start: Long?, end: Long?): ArrayList<BabyLog> {
    val p = BabyPref(context)
    val query = TableQuery()
    query.database = readableDatabase
    query.table = "BabyLog"
    query.where(
            OperatorCriterion.and(
                    OperatorCriterion.equal("baby_id", p.getBabyId(0L)),
                    OperatorCriterion.greaterThanOrEqual("start_timestamp", start),
                    OperatorCriterion.lessThanOrEqual("start_timestamp", end),
                    OperatorCriterion.inList("key", "tummy", "bath", "play")
            )
    )
    query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    return BabyLog.listFromCursor(query.query())
  }

  /**
   * Returns every teething log of the given baby, ordered by date_label descending rather than by
   * timestamp.
   */
  fun getTeethingLogs(babyId: Long): ArrayList<BabyLog> {
    val query = TableQuery()
    query.database = readableDatabase
    query.table = "BabyLog"
    query.where(
            OperatorCriterion.and(
                    OperatorCriterion.equal("baby_id", babyId),
                    OperatorCriterion.equal("key", "teething")
            )
    )
    query.sorts = arrayOf(QuerySort("date_label", QuerySort.Order.DESC))
    return BabyLog.listFromCursor(query.query())
  }

  /** The tooth recorded by each teething log of the baby (valInt), newest date label first. */
  fun getTeethingDays(babyId: Long): List<Int> = getTeethingLogs(babyId).map { it.valInt.toInt() }

  /**
   * Runs a DISTINCT query over all columns of the baby table with no filter, so every stored baby
   * is returned whatever the preference holds.
   */
  fun getBabies(): ArrayList<Baby> {
    val db = dbModel.readableDatabase
    return Baby.listFromCursor(db.query(true, "baby", null, null, null, null, null, null, null))
  }

  /**
   * Returns a baby only when exactly one row matches the id; both no match and duplicate rows give
   * null.
   */
  fun getBabyById(babyId: Long): Baby? {
    val db = dbModel.readableDatabase
    val cursor = db.query("baby", null, "baby_id= " + babyId, null, null, null, null, null)
    val babies = Baby.listFromCursor(cursor)
    return if (babies.size == 1) babies[0] else null
  }

  fun getBaby(babyId: Long) = getBabyById(babyId)

  /**
   * Reads the rows one at a time; the finally block closes the cursor even if fromCursor throws
   * partway through.
   */
  fun getBabyUsers(babyId: Long): ArrayList<BabyUserView> {
    val query = TableQuery()
    query.database = dbModel.readableDatabase
    query.table = "BabyUserView"
    query.where(OperatorCriterion.equal("baby_id", babyId))
    query.sorts = arrayOf(QuerySort("role", QuerySort.Order.ASC))
    val cursor = query.query()
    val babyUsers = ArrayList<BabyUserView>()
    try {
      while (cursor.moveToNext()) {
        babyUsers.add(BabyUserView.fromCursor(cursor))
      }
    } finally {
      cursor.close()
    }
    return babyUsers
  }

  /**
   * The SQL already keeps only rows with finished = 0, and the loop below checks that flag again
   * before grouping.
   */
  fun getActiveTimers(babyId: Long): ArrayList<Timer> {
    val query = TableQuery()
    query.database = readableDatabase
    query.table = "timer"
    query.where(
        OperatorCriterion.and(
            OperatorCriterion.equal("baby_id", babyId),
            OperatorCriterion.equal("finished", 0)
        )
    )
    val cursor = query.query()
    val allTimers = Timer.listFromCursor(cursor)
    val activeTimers = ArrayList<Timer>()
    for (timer in allTimers) {
      if (timer.finished == 0) {
        activeTimers.add(timer)
      }
    }

    // Timers with the same type/startTimestamp/babyId are copies of each other, so just pick one.

    val copies = LinkedHashMap<String, ArrayList<Timer>>()

    for (timer in activeTimers) {
      // Copies share this key, for example startTimestamp 1700 and babyId 3 give "1700_3_"
      // followed by the type. Because the LinkedHashMap keeps insertion order, groups come back in
      // the order each key was first seen.
      val compoundKey = "" + timer.startTimestamp + "_" + timer.babyId + "_" + timer.type
      var copyList: ArrayList<Timer>? = copies[compoundKey]
      if (copyList == null) {
        copyList = ArrayList()
        copies[compoundKey] = copyList
      }
      copyList.add(timer)
    }

    val uniqueTimers = ArrayList<Timer>()
    for (copyList in copies.values) {
      var timerToKeep: Timer? = null
      var newestUpdate = 0L
      for (timer in copyList) {
        // Keeps the copy with the largest timeCreated; for copies created at 100 and 250 it keeps
        // the 250 one. On a tie the earlier copy stays, because the comparison is strict. The null
        // check makes sure the first copy is taken even when its timeCreated is not above 0.
        if (timerToKeep == null || newestUpdate < timer.timeCreated) {
          timerToKeep = timer
          newestUpdate = timer.timeCreated
        }
      }
      // Each group holds at least one timer, so timerToKeep has always been assigned by this
      // point.
      uniqueTimers.add(timerToKeep!!)
    }
    return uniqueTimers
  }

  /**
   * Asks dbModel again on every access instead of caching the handle; database below is just
   * another name for it.
   */
  val readableDatabase: SQLiteDatabase
    get() = dbModel.readableDatabase

  val database: SQLiteDatabase
    get() = readableDatabase

  /**
   * Takes endTime before startTime, so callers must pass the end first. Both bounds are inclusive
   * on start_timestamp.
   */
  fun getFeedDataInRange(babyId: Long, endTime: Long, startTime: Long): ArrayList<BabyFeedData> {
    val query = TableQuery()
    query.database = readableDatabase
    query.table = "BabyFeedData"
    query.where(
            OperatorCriterion.and(
                    OperatorCriterion.equal("baby_id", babyId),
                    OperatorCriterion.greaterThanOrEqual("start_timestamp", startTime),
                    OperatorCriterion.lessThanOrEqual("start_timestamp", endTime)
            )
    )
    val feedDataCursor = query.query()
    return BabyFeedData.listFromCursor(feedDataCursor)
  }

  /**
   * Returns the time of the current baby's feed with the newest start_timestamp, or 0 when there
   * is none.
   */
  val lastFeedTime: Long
    get() {
      val query = TableQuery()
      query.database = readableDatabase
      query.table = "BabyFeedData"
      query.where(OperatorCriterion.equal("baby_id", pref.getBabyId(0L)))
      query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
      val cursor = query.query()
      try {
        return if (!cursor.moveToFirst()) {
          0
        } else BabyFeedData.fromCursor(cursor).time
      } finally {
        cursor.close()
      }
    }

  /**
   * Works like lastFeedTime but over BabyLog rows of any key.
   */
  val lastLogTime: Long
    get() {
      val query = TableQuery()
      query.database = readableDatabase
      query.table = "BabyLog"
      query.where(OperatorCriterion.equal("baby_id", pref.getBabyId(0L)))
      query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
      val cursor = query.query()
      try {
        return if (!cursor.moveToFirst()) {
          0
        } else BabyLog.fromCursor(cursor).time
      } finally {
        cursor.close()
      }
    }

  // Get the most recent feed data with feed_type 6 or 5 whose start time is not null
  val lastFeedData: BabyFeedData?
    get() {
      // With no stored baby the fallback id is 0L, and the getter returns null without running a
      // query.
      val babyId = pref.getBabyId(0L)
      if (babyId == 0L) {
        return null
      }

      // The values are bound as arguments, and the limit of "2" returns at most the two newest
      // rows by start_timestamp.
      val feedDataCursor = readableDatabase.query("BabyFeedData", null,
              "baby_id=? AND (feed_type=? OR feed_type=? ) AND start_timestamp IS NOT NULL",
              arrayOf(babyId.toString(), "6", "5"), null,
              null, "start_timestamp DESC", "2")

      val feedDataList = BabyFeedData.listFromCursor(feedDataCursor)
      // When there are two rows, they are sorted ascending with timestampComparator and the last
      // one is taken, which is the one with the later start; one row is returned as is, and none
      // gives null.
      return if (feedDataList.size >= 2) {
        feedDataList.sortedWith(timestampComparator).last()
      } else feedDataList.firstOrNull()
    }

  /**
   * Orders the sleep logs by end_timestamp rather than start and returns endTimeSeconds of the
   * first one, or 0 when there are none.
   */
  val lastSleepEndTime: Long
    get() {
      val query = TableQuery()
      query.database = readableDatabase
      query.table = "BabyLog"
      query.where(
              OperatorCriterion.and(
                      OperatorCriterion.equal("baby_id", pref.getBabyId(0L)),
                      OperatorCriterion.equal("key", "sleep")
              )
      )
      query.sorts = arrayOf(QuerySort("end_timestamp", QuerySort.Order.DESC))
      val cursor = query.query()
      try {
        return if (!cursor.moveToFirst()) {
          0
        } else BabyLog.fromCursor(cursor).endTimeSeconds
      } finally {
        cursor.close()
      }
    }

  /**
   * A general form of lastLogTime that also filters on the given key.
   */
  fun getLastLogTimeForKey(key: String): Long {
    val query = TableQuery()
    query.database = readableDatabase
    query.table = "BabyLog"
    query.where(
            OperatorCriterion.and(
                    OperatorCriterion.equal("baby_id", pref.getBabyId(0L)),
                    OperatorCriterion.equal("key", key)
            )
    )
    query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    val cursor = query.query()
    try {
      return if (!cursor.moveToFirst()) {
        0
      } else BabyLog.fromCursor(cursor).time
    } finally {
      cursor.close()
    }
  }

  /**
   * FEED uses the latest feed start, SLEEP uses the latest sleep end and DIAPER uses the latest
   * diaper log start. Any other type throws IllegalStateException.
   */
  fun getLastTimeByType(type: BabyLogType): Long {
    return when (type) {
      BabyLogType.FEED -> lastFeedTime
      BabyLogType.SLEEP -> lastSleepEndTime
      BabyLogType.DIAPER -> getLastLogTimeForKey("diaper")
      else -> throw IllegalStateException("unexpected BabyLogType")
    }
  }

  fun getMilestones(): List<MilestoneView> {
    MainThreadReadCheck.warnIfMainThread()
    // The lock lives in the companion, so every BabyReader instance goes through this one monitor.
    // The first caller pays for the load while other callers wait.
    return synchronized(lock) {
      if (milestonesCache == null) {
        // Suppliers.memoize runs the config load and the database query only on the first get();
        // later calls return the same list.
        milestonesCache = com.google.common.base.Suppliers.memoize(Supplier {
          // Load milestones from the static config:
          (milestoneConfig.loadMilestoneViews() as MutableList<MilestoneView>)
                  // Add user milestones from database:
                  .also {
                    val query = TableQuery()
                    query.database = dbModel.readableDatabase
                    query.table = "MilestoneView"
                    query.where(OperatorCriterion.equal(MilestoneView.KEY_IS_USER_DEFINED, 1))
                    // User-defined rows are appended to the list returned by the config, so config
                    // milestones always come before user ones.
                    it.addAll(MilestoneView.listFromCursor(query.query()))
                  }
        })
      }
      milestonesCache!!.get()
    }
  }

  fun getMilestonePhotos(milestoneUuid: String): List<MilestonePhotoView> {
    val photosQuery = TableQuery()
    photosQuery.database = readableDatabase
    photosQuery.table = "MilestonePhotoView"
    photosQuery.where(OperatorCriterion.equal("milestone_uuid", milestoneUuid))
    // The column name order is wrapped in backticks because ORDER is an SQL keyword; photos come
    // back in ascending order.
    photosQuery.sorts = arrayOf(QuerySort("`order`", QuerySort.Order.ASC))
    val photosCursor = photosQuery.query()

    val photos = MilestonePhotoView.listFromCursor(photosCursor)
    // Drops a photo only when both url and localUrl are null or empty; one usable URL is enough to
    // keep it.
    val nonEmptyPhotos = photos.filter {!(it.url.isNullOrEmpty() && it.localUrl.isNullOrEmpty())}
    if (nonEmptyPhotos.isNotEmpty()) return nonEmptyPhotos

    // No photo with a URL was found, so fall back to the milestone view itself.
    val milestoneQuery = TableQuery()
    milestoneQuery.database = readableDatabase
    milestoneQuery.table = "MilestoneView"
    milestoneQuery.where(OperatorCriterion.equal("uuid", milestoneUuid))
    val milestoneCursor = milestoneQuery.query()
    val milestones = MilestoneView.listFromCursor(milestoneCursor)
    if (milestones.size > 0) {
      val milestone = milestones[0]
      if (!milestone.url.isNullOrEmpty() || !milestone.localUrl.isNullOrEmpty()) {
        // Builds a single photo from the milestone itself with a new random uuid, turning a null
        // url or localUrl into "".
        return listOf(MilestonePhotoView(
                UUID.randomUUID().toString(),
                milestone.uuid,
                milestone.photoUuid,
                url = milestone.url ?: "",
                localUrl = milestone.localUrl ?: ""
        ))
      }
      return listOf()
    }
    // Reached only when no milestone has this uuid, so nonEmptyPhotos is empty here.
    return nonEmptyPhotos
  }

  /**
   * endTime comes before startTime, as in getFeedDataInRange. Both bounds are inclusive and logs
   * of every key are returned.
   */
  fun getLogsInRange(babyId: Long, endTime: Long, startTime: Long): ArrayList<BabyLog> {
    val query = TableQuery()
    query.database = readableDatabase
    query.table = "BabyLog"
    query.where(
            OperatorCriterion.and(
                    OperatorCriterion.equal("baby_id", babyId),
                    OperatorCriterion.and(
                            OperatorCriterion.greaterThanOrEqual("start_timestamp", startTime),
                            OperatorCriterion.lessThanOrEqual("start_timestamp", endTime)
                    )
            )
    )
    val cursor = query.query()
    return BabyLog.listFromCursor(cursor)
  }

  fun getUsersWithBabyRelations(babyId: Long): ArrayList<UserWithBabyRelation> {
    val db = dbModel.readableDatabase
    val qb = SQLiteQueryBuilder()
    // Joins each user to its relation rows; the projection takes only first_name from user plus
    // every relation column.
    qb.tables = "user INNER JOIN UserBabyRelation ON user.user_id = UserBabyRelation.user_id"
    val selection = "baby_id = " + babyId
    val selectionArgs = null
    val sortOrder = null
    val groupBy = null
    val having = null

    val projection = arrayOf("user.first_name, UserBabyRelation.*")
    val cursor = qb.query(db, projection, selection, selectionArgs, groupBy, having, sortOrder)
    val out = ArrayList<UserWithBabyRelation>()
    // use closes the cursor even when fromCursor throws.
    cursor.use {
      while (cursor.moveToNext()) {
        out.add(UserWithBabyRelation.fromCursor(cursor))
      }
    }
    return out
  }

  companion object {
    /**
     * A BabyFeedData is ranked by startTimestamp, and a BabyLog by startTimestamp or by
     * endTimestamp when the start is null; the !! throws if both are null. Every other item ranks
     * as -1L.
     */
    val timestampComparator = Comparator<com.weldetra.android.baby.storage.db.TimeLineItem> { o1, o2 ->
      val first: Any = when (o1) {
        is BabyFeedData ->
          o1.startTimestamp
        is BabyLog ->
          o1.startTimestamp ?: o1.endTimestamp!!
        else -> -1L
      }

      val second: Any = when (o2) {
        is BabyFeedData ->
          o2.startTimestamp
        is BabyLog ->
          o2.startTimestamp ?: o2.endTimestamp!!
        else -> -1L
      }

      // Two items of other types compare equal. An item of another type sorts before any timestamp
      // that is not negative, since -1 is smaller.
      if (first == -1L && second == -1L)
        0
      else
        if (first == second)
          // The keys are typed Any, so == compares the boxed values. Otherwise the larger Long
          // sorts later, so a feed at 1000 sorts after a log with no start and an end of 900.
          0
        else
          if (first as Long > second as Long) 1 else -1
    }
    private val lock = Any()
  }


  // Home screen widgets: last feed of the given feed types (breast 1/2, bottle 3/4, pump 5/6),
  // the last activity log (tummy, play, bath) and one day's diaper and sleep summaries.
  private fun lastFeedDataOfTypes(vararg types: Int): BabyFeedData? {
    // Returns the current baby's newest feed whose feed_type is one of the given types. Every
    // matching row is read before the first is taken.
    val query = TableQuery()
    query.database = readableDatabase
    query.table = "BabyFeedData"
    query.where(OperatorCriterion.and(OperatorCriterion.equal("baby_id", pref.getBabyId(0L)), OperatorCriterion.inValues("feed_type", *types.map { it as Any }.toTypedArray())))
    query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    return BabyFeedData.listFromCursor(query.query()).firstOrNull()
  }

  fun lastBreastFeedData() = lastFeedDataOfTypes(1, 2)

  fun lastBottleFeedData() = lastFeedDataOfTypes(3, 4)

  fun lastPumpData() = lastFeedDataOfTypes(5, 6)

  /**
   * Finds the newest log by start_timestamp for each key in BabyLog.TYPES, then keeps the one with
   * the largest time. It returns null when no key has a log, and on a tie maxByOrNull keeps the
   * earlier key.
   */
  fun lastActivityLog(): BabyLog? = BabyLog.TYPES.mapNotNull { key ->
    val query = TableQuery()
    query.database = readableDatabase
    query.table = "BabyLog"
    query.where(OperatorCriterion.and(OperatorCriterion.equal("baby_id", pref.getBabyId(0L)), OperatorCriterion.equal("key", key)))
    query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    BabyLog.listFromCursor(query.query()).firstOrNull()
  }.maxByOrNull { it.time }

  /**
   * Returns 0 when lastActivityLog finds nothing.
   */
  fun lastActivityTime(): Long = lastActivityLog()?.time ?: 0L

  /**
   * The range runs from the day's start to one second before the next day's start, both ends
   * inclusive. It is passed end first to match getLogsInRange, and the key is filtered in memory.
   */
  private fun logsOfDay(date: com.weldetra.android.trion.data.SimpleDate, key: String) =
    getLogsInRange(pref.getBabyId(0L), date.plusDays(1).toEpochSecondsFromMillis() - 1, date.toEpochSecondsFromMillis()).filter { it.key == key }

  fun diaperLogSummary(date: com.weldetra.android.trion.data.SimpleDate): QuickLogDataHelper.DiaperLogSummary? {
    val logs = logsOfDay(date, "diaper")
    if (logs.isEmpty()) return null
    // The fields are the latest time, the total count, and the counts of logs whose valInt has any
    // bit set under 0xffff and under 0xf0000. For example, 0x10003 counts in both masks, while 0
    // counts in neither but still adds to the total.
    return QuickLogDataHelper.DiaperLogSummary(
      logs.maxOf { it.time }, logs.size,
      logs.count { (it.valInt and 0xffffL) > 0L }.toLong(), logs.count { (it.valInt and 0xf0000L) > 0L }.toLong()
    )
  }

  fun sleepLogSummary(date: com.weldetra.android.trion.data.SimpleDate): QuickLogDataHelper.SleepLogSummary? {
    val logs = logsOfDay(date, "sleep")
    if (logs.isEmpty()) return null
    // The fields are the latest end, the count and the summed duration of the logs. Each duration
    // is endTimeSeconds minus time, clamped at 0, so a start of 1000 and an end of 4600 add 3600,
    // and a log that ends before it starts adds nothing.
    return QuickLogDataHelper.SleepLogSummary(logs.maxOf { it.endTimeSeconds }, logs.size, logs.sumOf { maxOf(0L, it.endTimeSeconds - it.time) })
  }
}
