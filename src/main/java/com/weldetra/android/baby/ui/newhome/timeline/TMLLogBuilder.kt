/*
 * Contract for turning a timeline item into timeline entries, with a shared default that formats a
 * duration as hour and minute text.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.util.TimeUtil

interface TMLLogBuilder {
  fun createTMLItems(
    timeLineItem: TimeLineItem,
    currentMs: Long,
    formatLabel: (Long) -> String
  ): List<TMLItem>?

  fun formatDuration(duration: Long, context: Context): String {
    val hAndM = TimeUtil.hoursAndMinutes(duration)
    var result = ""
    // Index 0 uses the hour plural and index 1 the minute plural; a part that is zero is skipped,
    // and the space goes in only after an hour part.
    if (hAndM[0] > 0) {
      result += context.resources.getQuantityString(R.plurals._hr, hAndM[0], hAndM[0])
    }
    if (hAndM[1] > 0) {
      result += "${if (result.isNotEmpty()) " " else ""}" + context.resources.getQuantityString(
        R.plurals._min_,
        hAndM[1],
        hAndM[1]
      )
    }
    return result
  }
}
