/*
 * Decides in the background whether a baby has enough recent feed or sleep history for a forecast,
 * and stores the answer in ForecastPrefs as a string set of baby ids. Each method launches an IO
 * coroutine on GlobalScope and returns at once. The coroutine queries the newest rows that start
 * before tomorrow and groups them by calendar day. It adds the id when more than two days appear
 * and removes it otherwise. Both methods lock the same object around their read-modify-write of
 * preferences.
 */
package com.weldetra.android.baby.util

import android.content.Context

import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.trion.data.SimpleDate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

object ForecastUtil {
  @JvmStatic
  fun updateForecastFeedResult(
    context: Context,
    dbModel: DbModel,
    babyId: Long
  ) {
    GlobalScope.launch(Dispatchers.IO) {
      val db = dbModel.readableDatabase
      val today = SimpleDate.now()
      val query = TableQuery()
      query.db = db
      query.table = "BabyFeedData"
      // Only feeds of types 1 to 4 for this baby are counted, and only those starting before
      // tomorrow's date.
      query.addCriterion(
        OperatorCriterion.and(
          OperatorCriterion.isEqual("baby_id", babyId),
          OperatorCriterion.oneOf("feed_type", 2, 1, 3, 4),
          OperatorCriterion.lessThan("start_timestamp", today.plusDays(1).toEpochSecondsFromMillis())
        )
      )
      query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
      // With the descending sort, only the 100 newest feeds are considered.
      query.limit(100)
      val feedCursor = query.query()
      val history = BabyFeedData.listFromCursor(feedCursor)

      val forecastPrefs = ForecastPrefs(context)
      val groupedFeeds = history.groupBy { SimpleDate.fromEpochSeconds(it.time) }
      // Three or more distinct days are needed, so feeds spread over exactly two days give false.
      val hasResult = groupedFeeds.keys.size > 2
      Timber.d("update feed result: baby id %d, hasResult: %s", babyId, hasResult.toString())
      // Sharing the ForecastUtil lock with the sleep update keeps concurrent coroutines from
      // overwriting each other's set, and toMutableSet edits a copy.
      synchronized(ForecastUtil) {
        val babyIds = forecastPrefs.getStringSet("key.has.forecast.feed.result", setOf()).toMutableSet()
        if (hasResult) babyIds.add(babyId.toString()) else babyIds.remove(babyId.toString())
        forecastPrefs.putStringSet("key.has.forecast.feed.result", babyIds)
      }
    }
  }

  @JvmStatic
  fun updateForecastSleepResult(
    context: Context,
    dbModel: DbModel,
    babyId: Long
  ) {
    GlobalScope.launch(Dispatchers.IO) {
      val db = dbModel.readableDatabase
      val today = SimpleDate.now()
      val query = TableQuery()
      query.db = db
      query.table = "BabyLog"
      query.addCriterion(
        OperatorCriterion.and(
          OperatorCriterion.isEqual("baby_id", babyId),
          OperatorCriterion.isEqual("key", "sleep"),
          OperatorCriterion.lessThan("start_timestamp", today.plusDays(1).toEpochSecondsFromMillis())
        )
      )
      query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
      // Only the 50 newest sleep logs are read, and the daytime filter may shrink them further.
      query.limit(50)
      val sleepCursor = query.query()
      val history = BabyLog.listFromCursor(sleepCursor)
          .filter {
            // keep only sleep that starts before 8:00 or after 18:00
            val dayStart = SimpleDate.fromEpochSeconds(it.time).toEpochSecondsFromMillis()
            val dayEnd = dayStart + 60 * 60 * 24
            // Both bounds are inclusive, so a sleep starting at exactly 08:00 or 18:00 is dropped,
            // while one at 07:59 or 18:01 is kept.
            !(dayStart + 28800 <= it.time && it.time <= dayEnd - 21600)
          }

      val forecastPrefs = ForecastPrefs(context)
      val groupedSleep = history.groupBy { SimpleDate.fromEpochSeconds(it.time) }
      val hasResult = groupedSleep.keys.size > 2
      Timber.d("update sleep result: baby id %d, hasResult: %s", babyId, hasResult.toString())
      synchronized(ForecastUtil) {
        val babyIds = forecastPrefs.getStringSet("key.has.forecast.sleep.result", setOf()).toMutableSet()
        if (hasResult) babyIds.add(babyId.toString()) else babyIds.remove(babyId.toString())
        forecastPrefs.putStringSet("key.has.forecast.sleep.result", babyIds)
      }
    }

  }
}
