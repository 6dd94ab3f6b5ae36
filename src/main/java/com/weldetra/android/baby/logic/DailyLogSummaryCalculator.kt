/*
 * Counts one baby's entries for one date label and returns them as a DailyLogSummary.
 * queryDailyLogs filters the BabyLog table by baby and date and adds a key filter for each call.
 * calculate uses it three times, for growth keys, teething and the remaining tracked keys, then
 * counts BabyFeedData rows for the same baby and date.
 */
package com.weldetra.android.baby.logic

import android.database.Cursor
import com.weldetra.android.baby.data.Constant
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyLog

internal class DailyLogSummaryCalculator(
  private val manager: LogConfManager, private val babyId: Long, private val date: String
) {
  /**
   * Each call opens a new cursor on the readable database, and the caller owns it. The criterion
   * argument only narrows the baby and date match.
   */
  private fun queryDailyLogs(criterion: OperatorCriterion): Cursor {
    val tableQuery = TableQuery().apply {
      database = manager.dbModel.readableDatabase
      table = "BabyLog"
      addCriterion(
        OperatorCriterion.and(
          OperatorCriterion.eq("baby_id", babyId),
          OperatorCriterion.eq("date_label", date),
          criterion
        )
      )
    }
    return tableQuery.query()
  }
  
  fun calculate(): DailyLogSummary {
    val logCnt = queryDailyLogs(
      OperatorCriterion.isIn("key", *Constant.growthTypeNames)
    ).use { it.count }
    
    // Teething entries logged at the same time count once.
    val teethEnts =
      BabyLog.listFromCursor(queryDailyLogs(OperatorCriterion.isIn("key", "teething")))
    // For example, teething rows at times t1, t1 and t2 give teethCnt 2.
    val teethCnt = teethEnts.groupBy { it.time }.size
    
    // Growth keys and teething are removed from the tracked names, so those entries are not
    // counted a second time in taggedLogCnt.
    val taggedLogCnt = queryDailyLogs(
      OperatorCriterion.isIn(
        "key",
        *Constant.trackedLogNames.filterNot { key -> key in (Constant.growthTypeNames + "teething") }
          .toTypedArray()
      )
    ).use { it.count }
    
    val tableQuery = TableQuery().apply {
      database = manager.dbModel.readableDatabase
      table = "BabyFeedData"
      addCriterion(
        OperatorCriterion.and(
          OperatorCriterion.eq("baby_id", babyId),
          OperatorCriterion.eq("date_label", date)
        )
      )
    }
    val feedCursor = tableQuery.query()
    val feedCnt = feedCursor.use { it.count }
    
    return DailyLogSummary(logCnt, teethCnt, taggedLogCnt, feedCnt)
  }
}
