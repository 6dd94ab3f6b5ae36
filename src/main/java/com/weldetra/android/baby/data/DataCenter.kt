/*
 * Gives access to one baby's logs and feed data in the local database, keyed by the baby id stored
 * in BabyPref. The birthday, age in days, baby id and logged feed types are computed lazily on
 * first use, while today is fixed when the object is built.
 */
package com.weldetra.android.baby.data

import android.database.Cursor
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.forecast.liquidFeedTypes
import com.weldetra.android.baby.ui.forecast.solidFeedTypes
import com.weldetra.android.baby.ui.forecast.queryFeeds
import com.weldetra.android.baby.ui.forecast.querySolidLogs
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson

class DataCenter(
  app: BabyApplication,
  val dbModel: DbModel,
  prefs: LocalPrefs,
  private val localUserPref: LocalUserPref,
  private val babyPref: BabyPref,
  solidMenuFactory: SolidMenuFactory,
  gson: Gson
) {
  val today = SimpleDate.now()

  /**
   * Falls back to the due date when the birthday does not parse; if neither parses, the !! throws
   * on first access.
   */
  val bornDay  = lazy {
    (SimpleDate.parse(babyPref.getBirthday(""))
      ?: SimpleDate.parse(babyPref.getBirthDueDate()))!!
  }

  /**
   * Negates the day distance from bornDay to today and adds one; if daysUntil returns 0 for the
   * same date, a baby born today gives 1.
   */
  val bornDays = lazy { -bornDay.value.daysUntil(today) + 1}

  private val babyIdLazy = lazy {
    babyPref.getBabyId(0)
  }

  /**
   * The id is read once and cached, so later changes in BabyPref are not seen by this instance.
   */
  fun getBabyId() = babyIdLazy.value!!

  /**
   * The night start and end hours returned by these calls are discarded.
   */
  init {
    localUserPref.getNightStartHour(getBabyId())
    localUserPref.getNightEndHour(getBabyId())
  }

  /**
   * Opened during construction, after init has run, and shared by getFeedDataBetween and
   * getPumpLogs; getLogFromDb opens its own.
   */
  private val database = dbModel.readableDatabase

  /**
   * Keeps only those of types 0, 1 and 2 that LocalUserPref reports as logged for the current
   * baby, evaluated once.
   */
  private val loggedTypes = lazy { listOf(0, 1, 2)
    .filter { localUserPref.hasLoggedFeedType(it, babyPref.getBabyId(0)) }
  }

  fun getLogFromDb(
    babyId: Long,
    until: Long,
    since: Long,
    key: String
  ): List<BabyLog> {
    val database = dbModel.readableDatabase
    val query = TableQuery()
    query.database = database
    query.table = "BabyLog"
    // Matches rows for this baby and key whose start_timestamp lies in the inclusive range since
    // to until.
    query.addCriterion(OperatorCriterion.and(
      OperatorCriterion.equal("baby_id", babyId),
      OperatorCriterion.equal("key", key),
      OperatorCriterion.greaterOrEqual("start_timestamp", since),
      OperatorCriterion.lessOrEqual("start_timestamp", until)))

    query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))

    val cursor: Cursor = query.query()
    // Rows come back newest first by start_timestamp and are then sorted again in memory by time,
    // descending; the cursor is closed after the list is built.
    val list = BabyLog.listFromCursor(cursor).sortedByDescending { it.time }
    cursor.close()
    return list
  }

  /**
   * Queries solid and liquid feed types together between from and to for the cached baby id.
   */
  fun getFeedDataBetween(from: Long, to: Long) = queryFeeds(
    database,
    from,
    to,
    getBabyId(),
    solidFeedTypes + liquidFeedTypes)

  fun getPumpLogs(from: Long, to: Long) = querySolidLogs(database,
    from, to, getBabyId())

  companion object
}
