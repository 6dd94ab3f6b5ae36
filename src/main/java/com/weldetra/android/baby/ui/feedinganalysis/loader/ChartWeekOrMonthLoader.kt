/*
 * Builds bar chart data for feeding analysis, bucketed by week or by month according to isWeek.
 * Period indices count from bornDay, and the window keeps at most 30 periods ending at the current
 * one. The get* fetchers are called per period index and fill a SparseArray cache that the caller
 * passes in, keyed by that index. Later calls for the same index return the cached list.
 * buildBarChartData then turns a filled array into labelled bars, so only keys already present in
 * the array are drawn.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import com.weldetra.android.baby.ui.feedinganalysis.BarChartData
import com.weldetra.android.baby.ui.feedinganalysis.BarChartDataPoint
import com.weldetra.android.baby.ui.forecast.buildAxisLabels
import com.weldetra.android.baby.ui.forecast.calculateDailyAverages
import com.weldetra.android.baby.ui.forecast.calculateSessionStats
import com.weldetra.android.baby.ui.forecast.formatFeedSummary
import com.weldetra.android.baby.ui.forecast.liquidFeedTypes
import com.weldetra.android.baby.ui.forecast.solidFeedTypes
import com.weldetra.android.baby.ui.forecast.getUnitLabel
import com.weldetra.android.baby.ui.forecast.queryPeriodFeeds
import com.weldetra.android.baby.ui.forecast.queryPeriodSolidLogs
import com.weldetra.android.baby.ui.forecast.safeDivide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class ChartWeekOrMonthLoader(
  app: Application,
  coroutineScope: CoroutineScope,
  database: SQLiteDatabase,
  val isWeek: Boolean
) : ChartLoader(app, coroutineScope, database) {

  // ── Index calculations ──

  val currentWeekIndex = (today.daysUntil(bornDay) - 1) / 7
  /**
   * Shown week count is the current index plus one, floored at 0 and capped at 30; a current index
   * of 40 gives 30.
   */
  val weekCount = maxOf(0, currentWeekIndex + 1).coerceAtMost(30)
  /**
   * Oldest shown week; with current 40 and count 30 it is 11, so weeks 11..40 are displayed.
   */
  val firstWeekIndex = currentWeekIndex - weekCount + 1

  /**
   * The month index is measured from yesterday rather than today.
   */
  val currentMonthIndex = today.plusDays(-1).monthsUntil(bornDay)
  val monthCount = maxOf(0, currentMonthIndex + 1).coerceAtMost(30)
  val firstMonthIndex = currentMonthIndex - monthCount + 1

  // ── Chart builder ──

  fun buildBarChartData(feedType: Int, array: SparseArray<List<Float>>?, timeWindowSize: Float): BarChartData? {
    // A missing array yields no chart rather than an empty one.
    if (array == null) return null

    // Short series get minBarCount + 1 - size empty bars in front; e.g. 5 and 3 give 3 blanks. A
    // series longer than minBarCount gets none.
    val firstBlanks: List<Pair<String, BarChartDataPoint>> =
      if (array.size() <= minBarCount)
        (0 until (minBarCount + 1 - array.size())).map { "" to BarChartDataPoint() }
      else emptyList()

    val barGroups = mutableListOf<Pair<String, BarChartDataPoint>>()
    for (i in 0 until array.size()) {
      val index = array.keyAt(i)
      // Bar heights are the stored values run through safeDivide by timeWindowSize; a null entry
      // gives an empty bar.
      val data = array.valueAt(i)?.map { safeDivide(it, timeWindowSize) } ?: emptyList()
      // Labels use the raw period key, so key 12 in week mode gives W12.
      val indexLabel = (if (isWeek) "W" else "M") + index
      // The summary text is built from the unscaled values, while the bar uses the scaled ones.
      barGroups.add(
        indexLabel to BarChartDataPoint(
          data,
          formatFeedSummary(
            feedType,
            array.valueAt(i) ?: emptyList(),
            app,
            localPrefs,
            false
          )
        )
      )
    }

    val axisLabels = buildAxisLabels(timeWindowSize, feedType, localPrefs)
    val unit = getUnitLabel(feedType, localPrefs)
    // Grid spacing is 1/(labels - 1), so five axis labels give 0.25.
    return BarChartData(
      firstBlanks,
      barGroups,
      emptyList(),
      axisLabels,
      unit,
      1f / (axisLabels.size - 1),
      null
    )
  }

  // ── Data fetchers (period-aware) ──

  suspend fun getDailyData(feedType: Int, index: Int, time: Long, array: SparseArray<List<Float>>): List<Float> {
    // The database is queried only on a cache miss; a cached period is returned without a query.
    if (array.get(index) == null) {
      // The query runs on the IO dispatcher and yields a pair: the plain average first, the
      // weighted mean second.
      val result = withContext(Dispatchers.IO) {
        // Non-zero feedType reads bottle feeds (3, 4) and rounds both figures to the milk step;
        // zero reads breast feeds (1, 2) unrounded.
        if (feedType != 0) {
          val averages = calculateDailyAverages(queryPeriodFeeds(database, index, time, bornDay, solidFeedTypes, isWeek))
          val roundedAverage = localPrefs.roundMilkToStep(averages.first)
          val roundedWeightedMean = localPrefs.roundMilkToStep(averages.second)
          roundedAverage to roundedWeightedMean
        } else {
          calculateDailyAverages(queryPeriodFeeds(database, index, time, bornDay, liquidFeedTypes, isWeek))
        }
      }
      // Both figures are stored, so each bar for this period carries two values.
      array.put(index, listOf(result.first, result.second))
    }
    return array.get(index)!!
  }

  fun getPeriodData(feedType: Int, time: Long) =
    if (isWeek) {
      // Starts at the same week as firstWeekIndex and ends after today, so one query covers every
      // shown week.
      val startWeek = bornDay.plusDays((currentWeekIndex - weekCount + 1) * 7)
      queryFeedLogs(startWeek.toEpochSecondsFromMillis(), today.plusDays(1).toEpochSecondsFromMillis(), feedType, time)
    } else {
      // Starts at firstMonthIndex, so one query covers every shown month.
      val startMonth = bornDay.plusMonths(currentMonthIndex - monthCount + 1)
      queryFeedLogs(startMonth.toEpochSecondsFromMillis(), today.plusDays(1).toEpochSecondsFromMillis(), feedType, time)
    }

  suspend fun getDailyDuration(fullDay: Boolean, index: Int, time: Long, array: SparseArray<List<Float>>): List<Float> {
    if (array.get(index) == null) {
      // Without fullDay, the hour window narrows from 0..24 to firstLoggedDay..lastLoggedDay.
      val start = if (fullDay) 0 else firstLoggedDay
      val end = if (fullDay) 24 else lastLoggedDay
      val day = if (isWeek) bornDay.plusDays(index * 7) else bornDay.plusMonths(index)
      val startDay = day.daysUntil(today)
      var endDay = if (isWeek) day.plusDays(7) else day.plusMonths(1)
      // The current, unfinished period is clipped to today.
      if (endDay.date.isAfter(today.date)) endDay = today
      val endDays = endDay.daysUntil(today)
      Timber.d("get daily duration, start day: $day, startIndex: $startDay, end day: $endDay, isWeek $isWeek")
      // Each day offset in the range is fetched separately, and only the second value of each
      // result is kept.
      val summary = (startDay until endDays).map { idx -> getDailyDataForTimeRange(idx, start, end, time).second }
      Timber.d("get daily duration, data: $summary, start day: $day, startIndex: $startDay, end day: $endDay, isWeek $isWeek")
      // Average only over the days that have a non-zero duration
      summary.filter { it != 0f }.let {
        if (it.isEmpty()) {
          // A period with no non-zero days stores 0, so the cache entry is filled and is not
          // queried again.
          array.put(index, listOf(0f))
        } else {
          array.put(index, listOf(it.average().toFloat()))
        }
      }
    }
    return array.get(index)!!
  }

  suspend fun getDailySessions(feedType: Int, index: Int, time: Long, array: SparseArray<List<Float>>): List<Float> {
    if (array.get(index) == null) {
      val result = withContext(Dispatchers.IO) {
        if (feedType != 0) {
          calculateSessionStats(queryPeriodSolidLogs(database, index, time, bornDay, isWeek))
        } else {
          val logs = queryPeriodFeeds(
            database, index, time, bornDay,
            solidFeedTypes + liquidFeedTypes,
            isWeek
          )
          calculateSessionStats(logs)
        }
      }
      // Only the first figure from the session stats is kept, giving a single-value bar.
      array.put(index, listOf(result.first))
    }
    return array.get(index)!!
  }

  // ── Current period ──

  fun getWindowSize(): Int = if (isWeek) weekCount else monthCount

  /**
   * Follows isWeek like getWindowSize, so index and window size always refer to the same period
   * kind.
   */
  fun getCurrentIndex(): Int = if (isWeek) currentWeekIndex else currentMonthIndex
}
