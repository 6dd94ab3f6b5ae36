/*
 * Builds the monthly Result from one log query covering firstDay through the end of lastDay. Tummy
 * logs get one chart. Play logs are split by valInt into indoor (0) and outdoor (1) charts. Bath
 * logs get per-day counts and full-week figures. The summary reads from the finished charts, so
 * they are built first.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import com.weldetra.android.baby.R
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.ceil
import kotlin.math.floor

suspend fun MonthlyAnalysisViewModel.computeMonthlyResult(
  firstDay: SimpleDate,
  lastDay: SimpleDate
): MonthlyAnalysisViewModel.Result {
  // The upper bound is one below the start of the day after lastDay, so all of lastDay is
  // included.
  val logs = babyReader.queryRecentBabyLogs(
    firstDay.toEpochSecondsFromMillis(),
    lastDay.plusDays(1).toEpochSecondsFromMillis() - 1
  )
  // A partial week is rounded up: a daysUntil result of 30 gives 31/7 ≈ 4.43, so 5 rows.
  val weeksCount = ceil((lastDay.daysUntil(firstDay) + 1) / 7.toDouble()).toInt()

  val tummyData = MonthlyAnalysisViewModel.buildMonthlyChartData(
    model = this,
    key = "tummy",
    logs = logs.filter { it.key == "tummy" },
    title = R.string.activity_analysis_tummy,
    color = R.color.activity_tummy,
    image = R.drawable.ic_baby_log_tummy_baby,
    firstDay = firstDay,
    weeksCount = weeksCount
  )

  // Play logs with a valInt other than 0 or 1 are in neither chart but still count toward
  // totalPlayDays.
  val playLogs = logs.filter { it.key == "play" }
  val indoorData = MonthlyAnalysisViewModel.buildMonthlyChartData(
    model = this,
    key = "play",
    logs = playLogs.filter { it.valInt == 0L },
    title = R.string.activity_analysis_play_indoor,
    color = R.color.play_indoor,
    image = R.drawable.ic_baby_log_play_front,
    firstDay = firstDay,
    weeksCount = weeksCount
  )
  val outdoorData = MonthlyAnalysisViewModel.buildMonthlyChartData(
    model = this,
    key = "play",
    logs = playLogs.filter { it.valInt == 1L },
    title = R.string.activity_analysis_play_outdoor,
    color = R.color.play_outdoor,
    image = R.drawable.ic_baby_log_play_side,
    firstDay = firstDay,
    weeksCount = weeksCount
  )

  val bathData = run {
    val bathLogs = logs.filter { it.key == "bath" }
    // Bath durations in minutes, one list per day
    val usages = (0 until weeksCount * 7).map { offsetDays ->
      val day = firstDay.plusDays(offsetDays)
      // A log is matched when its dateLabel equals the day's string. Labels outside the grid are
      // dropped from the per-day lists and from totalDuration.
      bathLogs.filter { it.dateLabel == day.toString() }
        .map { ((it.endTimeSeconds - it.time).toInt() / 60) }
    }
    // Only whole weeks count, so 31 days give 4. The count below takes bath logs that start before
    // those weeks end.
    val fullWeeksCount = floor((lastDay.daysUntil(firstDay) + 1) / 7.toDouble()).toInt()
    val fullWeeksBeforeCount: Int = bathLogs.filter {
      it.time < firstDay.plusWeeks(fullWeeksCount).toEpochSecondsFromMillis()
    }.size
    val usagesCount = bathLogs.size
    val usagesTotalMinutes = usages.flatten().sum()
    BathChartCard.BathChartData(
      totalCount = usagesCount,
      totalDuration = usagesTotalMinutes,
      countFullWeeks = fullWeeksBeforeCount,
      weeks = fullWeeksCount,
      logs = usages.map { it.count() },
      emptyRes = R.drawable.ic_bath_baby,
      startDay = firstDay
    )
  }

  val summaryData = run {
    // Average tummy seconds per logged day, truncated to whole minutes.
    val tummyTimePerDay = tummyData.timePerDay / 60
    val weeklyPlayCount = playLogs.groupBy { it.dateLabel }.keys.count()
    SummaryCard.SummaryData(
      tummyDuration = tummyTimePerDay.toString(),
      tummyUnit = formatMinutesPerDay(tummyTimePerDay),
      bathTimes = logs.count { it.key == "bath" },
      playIndoor = indoorData.sumTime.toLong(),
      playOutdoor = outdoorData.sumTime.toLong(),
      playUnit = application.resources.getString(R.string.activity_analysis_time_per_day),
      totalPlayDays = weeklyPlayCount
    )
  }

  return MonthlyAnalysisViewModel.Result(
    summaryData = summaryData,
    tummyData = tummyData,
    bathData = bathData,
    indoorData = indoorData,
    outdoorData = outdoorData
  )
}
