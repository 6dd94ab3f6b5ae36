/*
 * Loads chart columns ending at the day of the current tab's latest log, then refreshes chart
 * data. The latest log time is read on the IO dispatcher. With no start date, or a latest log
 * before startDate in seconds, only refreshChartData runs. Otherwise that column becomes selected
 * and up to rangeSize columns ending there are loaded.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun NewPatternChartViewModel.loadByTab(rangeSize: Int, fromScratch: Boolean) {
  val lastLogged = withContext(Dispatchers.IO) {
    getLatestLogTime(tab)
  }
  if (hasNoStartDate) {
    refreshChartData()
  } else {
    if (lastLogged < startDate.toEpochSecondsFromMillis()) {
      refreshChartData()
    } else {

      val lastDayIndex = SimpleDate.fromEpochSeconds(lastLogged).daysUntil(startDate)

      // map the day index of the last log onto the chart's column index
      val lastDayChartIndex = lastDayIndex - dayCount + lastIndex

      // The start is clamped at 0. For example, lastDayChartIndex 3 with rangeSize 7 gives -3, so
      // loading starts at column 0.
      var startIndex = lastDayChartIndex - rangeSize + 1
      if (startIndex <= 0) {
        startIndex = 0
      }
      Timber.d(
        "lastDayIndex: $lastDayIndex, lastDayChartIndex: $lastDayChartIndex, startIndex:" +
                " $startIndex, endIndex: $lastDayChartIndex"
      )

      _selectedIndex.value = lastDayChartIndex
      Timber.d("load by tab, load from chart index $startIndex to $lastDayChartIndex")
      Timber.d("pattern chart last logged changed in view model: ${_selectedIndex.value}")

      // cal chart index and log index
      if (fromScratch) {
        for (loadIndex in startIndex..lastDayChartIndex) {
          // This inverts the mapping above, so the last column loads with dayIndex equal to
          // lastDayIndex.
          val dayIndex = loadIndex - lastIndex + dayCount
          load(loadIndex, dayIndex, true)
        }
      } else {
        for (loadIndex in startIndex..lastDayChartIndex) {
          val dayIndex = loadIndex - lastIndex + dayCount
          load(loadIndex, dayIndex, false)
        }
      }
      refreshChartData()
    }
  }
}
