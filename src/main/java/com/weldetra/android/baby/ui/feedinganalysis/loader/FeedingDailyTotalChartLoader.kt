/*
 * Loads per-day feeding values for up to the last 30 days since birth and turns them into one
 * bar-chart entry for the chart type given by type. Day offsets count from today, which is 0, with
 * earlier days negative. loadDays fetches each visible day's values and spit-up flag through
 * caches filled from the database on the IO dispatcher, then builds and publishes the chart.
 * onBeforeLoad resets the per-day value cache before a load.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.feedinganalysis.BarChartData
import com.weldetra.android.baby.ui.forecast.barChartDataList
import com.weldetra.android.baby.ui.forecast.liquidFeedTypes
import com.weldetra.android.baby.ui.forecast.solidFeedTypes
import com.weldetra.android.baby.ui.forecast.queryFeeds
import com.weldetra.android.baby.ui.forecast.querySolidLogs
import com.weldetra.android.baby.ui.forecast.roundAxisMax
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.max

class FeedingDailyTotalChartLoader(
  app: Application,
  val type: Int,
  private val feedingDailyTotalData: SnapshotStateList<BarChartData>,
  private val chartDataByDay: SparseArray<BarChartData>,
  private val spitUpCacheByDay: SparseArray<Boolean>,
  coroutineScope: CoroutineScope,
  database: SQLiteDatabase,
) : ChartLoader(app, coroutineScope, database) {

  val logTag = "feedingDailyTotal"

  /**
   * 包括当天在内， 只展示过去最多30天的趋势
   */
  internal val dayCount: Int = max(0, daysSinceBorn).coerceAtMost(30)

  /**
   * Offset of the oldest shown day. With dayCount 30 it is -29, giving the window -29..0; with
   * dayCount 0 it is 1, so ranges from it to 0 are empty.
   */
  private val minDayOffset = 0 - dayCount + 1

  private val dailyDataByDay = SparseArray<List<Float>>(dayCount)

  private var maxValue = 0f

  /**
   * True while older shown days lie before the first visible one; for example, -10 > -29.
   */
  override fun hasLogsOn(firstVisibleDay: Int): Boolean = firstVisibleDay > minDayOffset


  /**
   * True only when type is logged and a matching log falls between the start of the oldest shown
   * day and the start of tomorrow.
   */
  override suspend fun shouldLoad(): Boolean {
    if (type !in loggedTypes()) {
      return false
    }

    val latest = withContext(Dispatchers.IO) {
      val from = today.plusDays(-dayCount +1).toEpochSecondsFromMillis()
      val to = today.plusDays(1).toEpochSecondsFromMillis()

      // queryFeedLogs reads 0 as bottle and 1 as breast types, the other way round from type here.
      queryFeedLogs(from, to, if (type < 2) 1 - type else type, selectedBabyId).also {
        Timber.tag(logTag).d("load latest daily data, type $type, latest ${it.size}")
      }
    }.also {
      Timber.tag(logTag).d("load latest size: ${it.size}")
    }

    return latest.isNotEmpty()
  }

  override suspend fun loadDays(firstVisibleDay: Int, lastVisibleDay: Int) {
    loadInternal(firstVisibleDay, lastVisibleDay)
  }

  private suspend fun loadInternal(firstVisibleDay: Int, lastVisibleDay: Int) {
    // The loop is clamped to the shown window. Each visited day fills dailyDataByDay and
    // spitUpCacheByDay, which the chart building below reads.
    Timber.tag(logTag).d("load data, type $type, from $firstVisibleDay to $lastVisibleDay")

    // fetch data by day, from cache or db
    for (day in max(minDayOffset, firstVisibleDay)..lastVisibleDay) {
      val dailyData = getDailyDataByDay(selectedBabyId, type, day)
      // maxValue only grows, so the axis keeps its largest height while scrolling; it covers the
      // day's stacked total, since a bar stacks its parts.
      maxValue = max(maxValue, roundAxisMax(dailyData.sum(), type, localPrefs))
      getSpitUpByDay(day, selectedBabyId)
    }

    // build chart data
    Timber.tag(logTag).d("put chart data, type $type")

    // One flag per shown day, oldest first; days never fetched count as false.
    val spitUpData = mutableListOf<Boolean>().apply {
      for (day in minDayOffset..0) {
        add(spitUpCacheByDay[day] ?: false)
      }
    }

    val chartData =
      buildBarChartData(this, type, dailyDataByDay, maxValue, spitList = spitUpData)
    // Stored by chart type, not by day, which is how refreshTotals reads it.
    chartDataByDay.put(type, chartData)

    refreshTotals()
  }

  /**
   * A cached list is returned as is, while a null entry, as set by onBeforeLoad, is fetched. Type
   * 0 yields the right and left breast time sums. Type 1 yields millilitre sums for feed types 3
   * and 4, each amount rounded by roundMilkToStep first. Any other type yields the solid log
   * count.
   */
  suspend fun getDailyDataByDay(babyId: Long, type: Int, day: Int): List<Float> {
    dailyDataByDay[day]?.let {
      return it
    }
    Timber.tag(logTag).d("fetch daily data by day: $type, day $day")

    val from = today.plusDays(day).toEpochSecondsFromMillis()
    val to = today.plusDays(day + 1).toEpochSecondsFromMillis()

    val dailyData = withContext(Dispatchers.IO) {
      when (type) {
        0 -> {
          val feeds = queryFeeds(database, from, to, babyId, liquidFeedTypes)
          listOf(
            feeds.sumOf { it.breastRightTime }.toFloat(),
            feeds.sumOf { it.breastLeftTime }.toFloat(),
          )
        }

        1 -> {
          val feeds = queryFeeds(database, from, to, babyId, solidFeedTypes)
          listOf(
            feeds.filter { it.feedType == 3 }
              .sumOf { localPrefs.roundMilkToStep(it.bottleMl).toDouble() }.toFloat(),
            feeds.filter { it.feedType == 4 }
              .sumOf { localPrefs.roundMilkToStep(it.bottleMl).toDouble() }.toFloat(),
          )
        }

        else -> {
          val count = querySolidLogs(database,
            startFrom = from,
            startTo = to,
            babyId = babyId,).size.toFloat()
          listOf(count)
        }
      }
    }

    dailyDataByDay.put(day, dailyData)
    return dailyData
  }


  /**
   * Records whether any symptom log with either listed val_int starts within 24 hours of the day's
   * start. A day already cached is skipped.
   */
  suspend fun getSpitUpByDay(day: Int, babyId: Long) {
    if (spitUpCacheByDay[day] != null) return
    val achorDate = today.plusDays(day)
    val from = achorDate.toEpochSecondsFromMillis()
    val to = from + 24 * 3600

    val spitUpLogs = withContext(Dispatchers.IO) {
      val query = TableQuery()
      query.database = database
      query.table = "BabyLog"
      query.where(
        OperatorCriterion.and(
          OperatorCriterion.eq("baby_id", babyId),
          OperatorCriterion.eq("key", "symptom"),
          OperatorCriterion.isIn("val_int", *arrayOf<Any>("11", "10")),
          OperatorCriterion.gte("start_timestamp", from),
          OperatorCriterion.lt("start_timestamp", to),
        )
      )
      query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
      val cursor = query.query()
      BabyLog.listFromCursor(cursor)
    }

    spitUpCacheByDay.put(day, spitUpLogs.isNotEmpty())
  }


  /**
   * Slots 0, 1 and 2 take the entries stored for those types; barChartDataList replaces them only
   * when none is stored.
   */
  private fun refreshTotals() {
    feedingDailyTotalData.clear()
    val chartData = arrayListOf(chartDataByDay[0], chartDataByDay[1] ,
      chartDataByDay[2])
    feedingDailyTotalData.addAll(if (chartData.filterNotNull().isEmpty()) barChartDataList else chartData)
  }


  /**
   * Marks every shown day as unfetched, so the next load re-reads it; spit-up flags and maxValue
   * are kept.
   */
  override fun onBeforeLoad() {
    dailyDataByDay.clear()
    for (day in minDayOffset..0) {
      dailyDataByDay.put(day, null)
    }
  }

  override fun showEmptyState() {
      refreshTotals()
  }
}
