/*
 * Reads the baby's most recent sleep logs once and posts a "time since last sleep" text, then,
 * only when includeDetail is set, estimates how much day sleep, night sleep and how many naps are
 * still expected today. The estimate comes from earlier days' logs turned into per-day figures by
 * the view model, minus what today's logs and any running sleep timer already cover. With too
 * little night history it posts the view model's default sleepData instead. All results go out
 * through LiveData postValue, so load can run off the main thread.
 */
package com.weldetra.android.baby.ui.forecast

import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.util.CommonHelpers

/**
 * @param includeDetail true → also compute the sleep still expected today; false → last sleep text only
 */
class SleepSummaryLoader(
      private val viewModel: ForecastViewModel,
      private val babyId: Long,
      private val includeDetail: Boolean,
    ) {
      fun load() {
        val db = viewModel.getReadableDb()
        val query = TableQuery()
        query.database = db
        query.table = "BabyLog"
        // Only this baby's sleep logs that started before the end of today are matched.
        query.where(
          OperatorCriterion.and(
            OperatorCriterion.eq("baby_id", babyId),
            OperatorCriterion.eq("key", "sleep"),
            OperatorCriterion.lt("start_timestamp", viewModel.today.plusDays(1).toEpochSecondsFromMillis()),
          )
        )
        // Newest first, so rawLogs[0] is the latest sleep, and the limit of 50 caps the history
        // used for the averages.
        query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        query.limit(50)
        val cursor = query.go()
        val rawLogs: List<BabyLog> = CommonHelpers.r(cursor, "cursor", BabyLog.CURSOR_FACTORY, cursor)

        // Seconds, the same unit as BabyLog.time.
        val now = System.currentTimeMillis() / 1000
        val lastSleep = if (rawLogs.isEmpty()) viewModel.noSleepText else {
          // Elapsed time is measured from the start of the latest sleep. Past 43200 s (12 h) a
          // fixed text is shown, so 50000 s gives ">12h ago ", while 5400 s is formatted by
          // TimeUtil.
          val elapsed = now - rawLogs[0].time
          if (elapsed > 43200) ">12h ago " else TimeUtil.formatElapsed(
            elapsed, viewModel.app, R.plurals._hour_h, R.plurals._mins_m, R.plurals._mins,
          )
        }
        viewModel.lastSleepTextLive.postValue(lastSleep)

        // Without detail only the last-sleep text is posted.
        if (!includeDetail) return

        // Logs from days before today, split into day (8 AM - 6 PM) and night
        val earlierLogs = rawLogs.filter { SimpleDate.fromEpochSeconds(it.time) != viewModel.today }
        // Logs outside the 8 to 18 window, both evening and early morning, end up in nightLogs.
        val (dayLogs, nightLogs) = earlierLogs.partition { isWithinHourWindow(8, 18, it.time) }

        // Number of distinct days with night sleep logged
        val insightsHistorySize = nightLogs
          .groupBy { SimpleDate.fromEpochSeconds(it.time) }
          .keys
          .size

        val lastSleepData = viewModel.lastSleepDataLive
        val isNotBorn = viewModel.isNotBornLive
        // With zero, one or two distinct night dates, the default sleepData is posted and
        // isNotBorn is set true.
        if (insightsHistorySize <= 2) {
          isNotBorn.postValue(true)
          lastSleepData.postValue(viewModel.sleepData)
        } else {
          val daySleep = viewModel.sleepHoursPerDay(dayLogs)
          val nightSleep = viewModel.nightSleepHoursPerDay(nightLogs)

          val dayFeeds = viewModel.dayFeedCountPerDay(dayLogs)
          // Today's sleep logs from 8 AM on
          val weekStart = 28800 + viewModel.today.toEpochSecondsFromMillis()
          val weekEnd = viewModel.today.plusDays(1).toEpochSecondsFromMillis()
          val weekLogs = viewModel.querySleepLogs(weekStart, weekEnd, babyId)
          val (todayDayLogs, todayNightLogs) = weekLogs.partition { isWithinHourWindow(8, 18, it.time) }
          // Durations are end minus start in seconds, summed as Int.
          var todayDaySeconds = 0
          for (log in todayDayLogs) {
            todayDaySeconds += (log.endTimeSeconds - log.time).toInt()
          }
          // Each daytime log counts as one nap.
          var todayNapCount = todayDayLogs.size
          var todayNightSeconds = 0
          for (log in todayNightLogs) {
            todayNightSeconds += (log.endTimeSeconds - log.time).toInt()
          }

          val localPrefs = LocalUserPref(viewModel.app)
          // A running timer is not a log yet, so the time since its start is added. A start
          // between 8 and 18 adds a nap, a start between 18 and 24 adds night time, and any other
          // start adds nothing.
          if (localPrefs.getSleepTimerState(babyId) == TimerState.RUN) {
            if (isWithinHourWindow(8, 18, localPrefs.getSleepTimerStart(babyId))) {
              todayDaySeconds += (System.currentTimeMillis() / 1000 - localPrefs.getSleepTimerStart(babyId)).toInt()
              todayNapCount++
            } else if (isWithinHourWindow(18, 24, localPrefs.getSleepTimerStart(babyId))) {
              todayNightSeconds += (System.currentTimeMillis() / 1000 - localPrefs.getSleepTimerStart(babyId)).toInt()
            }
            // While the timer runs, the last-sleep text posted above is overwritten with an empty
            // string.
            viewModel.lastSleepTextLive.postValue("")
          }

          // Sleep still expected today; less than half an hour counts as none
          val actualDayHours = (daySleep - todayDaySeconds / 3600f).let { if (it < 0.5f) 0f else it }
          val actualNightHours = (nightSleep - todayNightSeconds / 3600f).let { if (it < 0.5f) 0f else it }
          // Negative remainders are clamped, so dayFeeds 4 with 5 naps gives 0.
          val baseNaps = (dayFeeds - todayNapCount).let { if (0f < it) it else 0f }

          lastSleepData.postValue(ForecastViewModel.SleepData(actualDayHours, actualNightHours, baseNaps))
          isNotBorn.postValue(false)
        }
      }
    }
