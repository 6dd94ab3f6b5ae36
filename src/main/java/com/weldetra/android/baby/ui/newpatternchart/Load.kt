/*
 * Decides how the chart reloads from the number of BabyLog and BabyFeedData rows that start after
 * startDate. With no start date, or when no such rows exist, it only refreshes chart data.
 * Otherwise it clears all three caches and passes the count to checkLoggedEnough.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.database.DatabaseUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NewPatternChartViewModel.load() {
  if (hasNoStartDate) {
    refreshChartData()
  } else {
    // The count runs on the IO dispatcher because queryNumEntries blocks on the database.
    // startDate is bound as epoch seconds converted from millis.
    val logNum = withContext(Dispatchers.IO) {
      DatabaseUtils.queryNumEntries(
        dbModel.database(),
        "BabyLog",
        "start_timestamp>?",
        arrayOf(startDate.toEpochSecondsFromMillis().toString())
      ) +
      DatabaseUtils.queryNumEntries(
        dbModel.database(),
        "BabyFeedData",
        "start_timestamp>?",
        arrayOf(startDate.toEpochSecondsFromMillis().toString())
      )
    }
    if (logNum == 0L) {
      refreshChartData()
    } else {
      // clear cache
      headerCache.evictAll()
      columnCache.evictAll()
      detailCache.evictAll()

      // The count given here is the total of both tables.
      checkLoggedEnough(logNum)
    }
  }
}
