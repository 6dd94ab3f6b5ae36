/*
 * Builds a weekly activity analysis for a date range. load queries baby logs off the main thread,
 * splits them by key into tummy, indoor play, outdoor play and bath sets, and turns them into
 * chart data, a summary and a per-day table. buildChartData produces the tummy and play charts
 * from durations in seconds, while bath data is bucketed over a fixed seven days from startDate.
 * The bundled Result is posted to resultLiveData back on the main thread, so observers see nothing
 * until the first load finishes.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeeklyAnalysisViewModel(
  private val app: Application,
  private val babyReader: BabyReader,
  val premiumFeatureManager: PremiumFeatureManager
) : AndroidViewModel(app) {

  val resultLiveData = MutableLiveData<Result>()
  val currentIndexLiveData = MutableLiveData<Int>()

  init {
    // Starts at 0, and nothing in this class changes it afterwards.
    currentIndexLiveData.value = 0
  }

  /**
   * Everything one load produces, delivered together through resultLiveData.
   */
  data class Result(
    val summaryData: SummaryCard.SummaryData,
    val tummyData: WeeklyChartCard.WeeklyChartData,
    val bathData: BathChartCard.BathChartData,
    val indoorData: WeeklyChartCard.WeeklyChartData,
    val outdoorData: WeeklyChartCard.WeeklyChartData,
    val dailyLogs: Map<SimpleDate, List<Int>>
  )

  companion object {
    /**
     * Takes the view model only to resolve the colour from its Application context.
     */
    @JvmStatic
    fun buildChartData(
      vm: WeeklyAnalysisViewModel,
      key: String,
      logs: List<BabyLog>,
      titleResId: Int,
      colorResId: Int,
      emptyResId: Int,
      startDate: SimpleDate
    ): WeeklyChartCard.WeeklyChartData {
      val eventCount = logs.size
      // Total seconds per day; unparseable date labels fall back to today
      val dailyDurations = logs.groupBy { it.dateLabel }
        .mapKeys { SimpleDate.parse(it.key) ?: SimpleDate.today() }
        .mapValues { entry -> entry.value.sumOf { (it.endTimeSeconds - it.time).toInt() } }
      // Durations are in seconds: logs of 1200 s and 600 s on one day and 1800 s on another give
      // duration 3600, averageDuration 3600/3 = 1200 and eventPerDay 3600/2 = 1800.
      val duration = dailyDurations.values.sum()
      // Both divisions are guarded, so an empty log list yields zeros instead of dividing by zero.
      val averageDuration = if (eventCount == 0) 0 else duration / eventCount
      val eventPerDay =
        if (logs.isEmpty()) 0 else duration / dailyDurations.keys.size
      // Chart points are whole minutes per day, truncated by integer division, each wrapped in a
      // one-element list that load reads back with get(0).
      val logPoints = dailyDurations.mapValues { listOf(it.value / 60) }
      val color = ContextCompat.getColor(vm.app, colorResId)
      return WeeklyChartCard.WeeklyChartData(
        titleResId,
        duration,
        eventCount,
        averageDuration,
        eventPerDay,
        logPoints,
        startDate,
        color,
        emptyResId,
        key
      )
    }
  }

  fun load(startDate: SimpleDate, endDate: SimpleDate) {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        val timeFrame = 7
        // The upper bound is one unit before the start of the day after endDate, so logs on
        // endDate itself are included.
        val logs = babyReader.queryRecentBabyLogs(
          startDate.toEpochSecondsFromMillis(),
          endDate.plusDays(1).toEpochSecondsFromMillis() - 1
        )

        val tummyLogs = logs.filter { it.key == "tummy" }
        val tummyData = buildChartData(
          vm = this@WeeklyAnalysisViewModel,
          key = "tummy",
          logs = tummyLogs,
          titleResId = R.string.activity_analysis_tummy,
          colorResId = R.color.activity_tummy,
          emptyResId = R.drawable.empty_state_tummy,
          startDate = startDate
        )

        val playLogs = logs.filter { it.key == "play" }
        // Play logs are split on valInt: 0 goes to the indoor chart and 1 to the outdoor chart.
        // Any other value appears in neither chart but still counts toward totalPlayDays.
        val indoorData = buildChartData(
          vm = this@WeeklyAnalysisViewModel,
          key = "play",
          logs = playLogs.filter { it.valInt == 0L },
          titleResId = R.string.activity_analysis_play_indoor,
          colorResId = R.color.play_indoor,
          emptyResId = R.drawable.empty_state_play_indoor,
          startDate = startDate
        )
        val outdoorData = buildChartData(
          vm = this@WeeklyAnalysisViewModel,
          key = "play",
          logs = playLogs.filter { it.valInt == 1L },
          titleResId = R.string.activity_analysis_play_outdoor,
          colorResId = R.color.play_outdoor,
          emptyResId = R.drawable.empty_state_play_outdoor,
          startDate = startDate
        )

        val bathLogs = logs.filter { it.key == "bath" }
        // Holds one list of per-log minutes for each of the seven days from startDate, matched by
        // comparing dateLabel with the date's string form.
        val bathDurationPerDay = (0 until timeFrame).map { dayOffset ->
          startDate.plusDays(dayOffset).let { date ->
            bathLogs.filter { it.dateLabel == date.toString() }
              .map { ((it.endTimeSeconds - it.time).toInt()) / 60 }
          }
        }

        // duration holds the number of bath logs in the whole query, while durationData sums
        // minutes only over the seven buckets and countData gives the per-day counts.
        val duration = bathLogs.size
        val durationData = bathDurationPerDay.flatten().sum()
        val countData = bathDurationPerDay.map { it.size }
        val bathData = BathChartCard.BathChartData(
          duration,
          durationData,
          0,
          0,
          countData,
          R.drawable.empty_state_bath,
          startDate
        )

        // LinkedHashMap keeps the days in insertion order, from startDate forward.
        val dailyLogs = LinkedHashMap<SimpleDate, List<Int>>()

        if (logs.isNotEmpty()) {
          (0..endDate.daysUntil(startDate)).forEach { day ->
            val date = startDate.plusDays(day)
            // Each day's row is indoor, outdoor and tummy minutes from the charts, then bath
            // minutes, with 0 for days lacking data. The bath bucket is indexed by the day's
            // offset from startDate.
            dailyLogs[date] = listOf(
              indoorData.chartData[date]?.get(0) ?: 0,
              outdoorData.chartData[date]?.get(0) ?: 0,
              tummyData.chartData[date]?.get(0) ?: 0,
              bathDurationPerDay[date.daysUntil(startDate)].sum()
            )
          }
        }

        // summary
        val tummyMinutesPerDay = (tummyData.timePerDay / 60f).roundToInt()
        // timePerDay is in seconds, so 1800 becomes 30 minutes after rounding. The same count both
        // selects the plural form and fills it.
        val freeText = app.resources.getQuantityString(
          R.plurals._mins,
          tummyMinutesPerDay,
          tummyMinutesPerDay
        )
        val summaryTummyText = "$freeText/day"

        val playLogsGroupedByDate = playLogs.groupBy { it.dateLabel }
        val summaryData = SummaryCard.SummaryData(
          tummyDuration = tummyMinutesPerDay.toString(),
          tummyUnit = summaryTummyText,
          bathTimes = bathLogs.size,
          playIndoor = indoorData.sumTime.toLong(),
          playOutdoor = outdoorData.sumTime.toLong(),
          playUnit = "/day",
          totalPlayDays = playLogsGroupedByDate.keys.size
        )
        Result(
          summaryData,
          tummyData,
          bathData,
          indoorData,
          outdoorData,
          dailyLogs
        )
      }

      // This is set after withContext returns, so it runs on viewModelScope's main dispatcher,
      // where setValue is allowed.
      resultLiveData.value = result
    }
  }
}
