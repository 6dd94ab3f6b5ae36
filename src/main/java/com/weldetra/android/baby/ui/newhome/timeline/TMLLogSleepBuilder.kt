/*
 * Expands one sleep log into two timeline items, one at its start time and one at its end time.
 * Both items share the same source log and editor. Any other item returns null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.util.TimeUtil

internal class TMLLogSleepBuilder(
  val context: Context,
  baby: Baby
) : TMLLogBuilder {
  override fun createTMLItems(
    item: TimeLineItem,
    nextDayStart: Long,
    getAuthorName: (Long) -> String,
  ): List<TMLItem>? {
    if (item is BabyLog && item.key == "sleep") {
      // The ":start" and ":end" suffixes keep the two entries' ids distinct even though both come
      // from one uuid.
      val start = "${item.uuid}:start"
      val startLog = TMLLogSleep(
          isStart = true,
          id = start,
          datetime = TimeUtil.dayTimeLabel(item.time),
          content = context.getString(R.string.fell_asleep)
      )
      val end = "${item.uuid}:end"
      val endLog = TMLLogSleep(
          isStart = false,
          id = end,
          datetime = TimeUtil.dayTimeLabel(item.endTimeSeconds),
          content = context.getString(R.string.woke_up_,
              formatDuration(item.endTimeSeconds - item.time, context)),
          note = item.valText
      )
      startLog.log = item
      startLog.editor = getAuthorName(item.actionUserId)
      endLog.log = item
      // The author name is looked up once and copied, so getAuthorName runs a single time per
      // sleep record.
      endLog.editor = startLog.editor

      return listOf(
          TMLItem(ts = item.time,
              data = startLog,
              currentMs = nextDayStart),
          TMLItem(ts = item.endTimeSeconds,
              data = endLog,
              currentMs = nextDayStart)
      )
    }
    return null
  }

}
