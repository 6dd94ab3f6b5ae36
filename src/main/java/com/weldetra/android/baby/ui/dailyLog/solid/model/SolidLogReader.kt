/*
 * Loads a baby's solid-food logs for a date range from the BabyLog table, newest date label first,
 * and wraps each row in a SolidLog. The menu is fetched synchronously once and shared by every
 * resulting log.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.model

import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson

class SolidLogReader(
    val babyReader: BabyReader,
    val solidMenuFactory: SolidMenuFactory,
    val gson: Gson
) {

  fun readSolidLogs(babyId: Long, startDate: SimpleDate, endDate: SimpleDate): ArrayList<SolidLog> {
    return solidMenuFactory.getSolidMenuSync(babyId, true).let { solidMenu ->
      val db = babyReader.readableDatabase
      val minTimestamp = startDate.toEpochSecondsFromMillis()
      // One second before the day after endDate, so the range includes all of endDate's
      // timestamps.
      val endTimestamp = endDate.plusDays(1).toEpochSecondsFromMillis() - 1
      val cursor = TableQuery().apply {
        database = db
        table = "BabyLog"
        // Both the comma-separated and the JSON solid keys are fetched; SolidLog rejects any other
        // key.
        addCriterion(
            OperatorCriterion.and(OperatorCriterion.equal("baby_id", babyId),
                OperatorCriterion.lessOrEqual("start_timestamp", endTimestamp),
                OperatorCriterion.greaterOrEqual("start_timestamp", minTimestamp),
                OperatorCriterion.inValues("key", "feed_solids", "feed_solids_v2")))
        sorts = arrayOf(QuerySort("date_label", QuerySort.Order.DESC))
      }.query()
      BabyLog.listFromCursor(cursor).mapTo(ArrayList()) { SolidLog(it, solidMenu, gson) }
    }
  }

}
