/*
 * Holds the state of a monthly activity analysis screen. resultData carries the computed Result,
 * and selectedIndex starts at 0 and is exposed read-only through selectedIndexData. The
 * companion's buildMonthlyChartData turns one category's logs into chart data: totals, averages
 * and a week-by-day grid of minutes, with the color resolved through the stored application.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.app.Application
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.trion.data.SimpleDate

class MonthlyAnalysisViewModel(
  app: Application,
  val babyReader: BabyReader,
  val premiumFeatureManager: PremiumFeatureManager
): AndroidViewModel(app) {

  /**
   * Used for resource and color lookups by formatMinutesPerDay, buildMonthlyChartData and the
   * monthly result computation.
   */
  internal val application = app

  val resultData = MutableLiveData<Result>()

  val selectedIndex = MutableLiveData<Int>()
  /**
   * Observers read this; writes go through selectedIndex.
   */
  val selectedIndexData: LiveData<Int> = selectedIndex

  init {
    selectedIndex.value = 0
  }

  /**
   * Picks the plural minutes text for the count and appends the per-day label after a space.
   */
  internal fun formatMinutesPerDay(minutes: Int): String {
    val min = application.resources.getQuantityString(R.plurals._mins, minutes, minutes)
    val timePerDay = application.resources.getString(R.string.activity_analysis_time_per_day)
    return "$min $timePerDay"
  }

  data class Result(
    val summaryData: SummaryCard.SummaryData,
    val tummyData: MonthlyChartCard.MonthlyChartData,
    val bathData: BathChartCard.BathChartData,
    val indoorData: MonthlyChartCard.MonthlyChartData,
    val outdoorData: MonthlyChartCard.MonthlyChartData
  )

  companion object {
    internal fun buildMonthlyChartData(
      model: MonthlyAnalysisViewModel,
      key: String,
      logs: List<BabyLog>,
      @StringRes title: Int,
      @ColorRes color: Int,
      @DrawableRes image: Int,
      firstDay: SimpleDate,
      weeksCount: Int
    ): MonthlyChartCard.MonthlyChartData {
      val totalCount = logs.size
      // Sums seconds per log day, converting each log's duration to Int. A label that fails to
      // parse is counted under today's date.
      val groups = logs.groupBy { it.dateLabel }
        .mapKeys { SimpleDate.parse(it.key) ?: SimpleDate.now() }
        .mapValues { (_, value) ->
          value.sumOf { (it.endTimeSeconds - it.time).toInt() }
        }
      val totalTime = groups.values.sum()
      // This is at least 1 whenever logs is non-empty, so the per-day average below never divides
      // by zero.
      val daysCount = groups.keys.size
      // Minutes per day, one row per week
      val usages = (0 until weeksCount).map { weekIndex ->
        (0..6).map { dayIndex ->
          (groups[firstDay.plusWeeks(weekIndex).plusDays(dayIndex)] ?: 0) / 60
        }
      }
      // timePerSession is mean seconds per log and timePerDay mean seconds per logged day, both
      // zero with no logs. E.g. 3 logs totalling 1800 s over 2 days give 600 and 900.
      return MonthlyChartCard.MonthlyChartData(
        title = title,
        sumTime = totalTime,
        count = totalCount,
        timePerSession = if (totalCount == 0) 0 else totalTime / totalCount,
        timePerDay = if (logs.isEmpty()) 0 else totalTime / daysCount,
        chartData = usages,
        startDay = firstDay,
        color = ContextCompat.getColor(model.application, color),
        emptyRes = image,
        key = key
      )
    }
  }
}
