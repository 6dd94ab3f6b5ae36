/*
 * Collects one day's feeds and logs for babyId between the given start and next-day start times,
 * with feeds first in the returned list.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.storage.db.BabyLog

internal fun NewPatternChartViewModel.loadItems(
  dayIndex: Int,
  dayStartTime: Long,
  nextDayStartTime: Long
): List<Any> {
  // A negative day index returns an empty list without querying.
  if (dayIndex < 0) return emptyList()
  val logs = babyReader.queryLogs(
    babyId,
    dayStartTime,
    nextDayStartTime
  )

  val feeds = babyReader.queryFeeds(
    babyId,
    dayStartTime,
    nextDayStartTime
  )

  // only logs whose key is in BabyLog.TYPES get their pictures attached
  logs.forEach {
    if (BabyLog.TYPES.contains(it.key)) {
      it.picList = babyReader.queryPicList(it.uuid)
    }
  }
  return feeds + logs
}
