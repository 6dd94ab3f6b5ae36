/*
 * Collects the baby's sleep logs for one month of age, splits them into day and night logs, and
 * derives per-day figures. These are posted together with population figures for that month and
 * for nowOptimalMonths.
 */
package com.weldetra.android.baby.ui.forecast

import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.trion.data.SimpleDate

// =====================================================================
// 3. 월 단위 데이터 로딩
// =====================================================================

internal fun ForecastViewModel.loadSleepMonthlyData(
    months: Int,
    babyDob: Long,
    babyDobSimpleDate: SimpleDate,
    browsableMonthsEndDate: SimpleDate,
    nowOptimalMonths: Int,
    sleepData: List<ForecastViewModel.SleepPopulationData>
) {
    val monthEndDate = babyDobSimpleDate.plusMonths(months)
    // The window runs from months to months + 1 after birth, with both ends shifted 8 hours later.
    // For example, months = 2 covers the third month of age.
    val monthEndTime = (babyDobSimpleDate.plusMonths(months + 1).toEpochSecondsFromMillis() + 8 * 60 * 60)
    val monthStartTime = (monthEndDate.toEpochSecondsFromMillis() + 8 * 60 * 60)
    val sleepLogs = querySleepLogs(monthStartTime, monthEndTime, babyDob)
    val dayLogs = mutableListOf<BabyLog>()
    val nightLogs = mutableListOf<BabyLog>()
    for (sleepLog in sleepLogs) {
        // Logs inside the 8-to-18 hour window count as day logs, and all others as night logs.
        if (isWithinHourWindow(8, 18, sleepLog.time)) dayLogs.add(sleepLog) else nightLogs.add(sleepLog)
    }
    val sleepPerDay = nightLogs.groupBy { SimpleDate.fromEpochSeconds(it.time) }
    // Only night logs are checked here, so with none, every figure is 0 even if day logs exist.
    val sleepData1 = if (sleepPerDay.keys.isEmpty()) {
        ForecastViewModel.SleepData(0f, 0f, 0f)
    } else {
        val day = sleepHoursPerDay(dayLogs)
        val night = nightSleepHoursPerDay(nightLogs)
        val feeds = dayFeedCountPerDay(dayLogs)
        ForecastViewModel.SleepData(day, night, feeds)
    }
    val thisMonthSleepIndex = monthIndexOf(months, babyDobSimpleDate, browsableMonthsEndDate)
    val recommendedSleepIndex = monthIndexOf(nowOptimalMonths, babyDobSimpleDate, browsableMonthsEndDate)
    val currentPopSleep = sleepData.getOrNull(thisMonthSleepIndex)
    val recommendedPopSleep = sleepData.getOrNull(recommendedSleepIndex)
    // A missing population row falls back to zeros.
    val currentSleepData = currentPopSleep?.let { p -> ForecastViewModel.SleepData(p.dayHours, p.nightHours, p.naps) }
        ?: ForecastViewModel.SleepData(0f, 0f, 0f)
    val recommendedSleepData = recommendedPopSleep?.let { p -> ForecastViewModel.SleepData(p.dayHours, p.nightHours, p.naps) }
        ?: ForecastViewModel.SleepData(0f, 0f, 0f)
    // The order is the baby's figures, then population for the viewed month, then population for
    // nowOptimalMonths.
    weeklySleepTriplesLive.postValue(
        Triple(
            sleepData1,
            currentSleepData,
            recommendedSleepData
        )
    )
}
