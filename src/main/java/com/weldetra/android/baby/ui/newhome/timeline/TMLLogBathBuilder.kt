/*
 * Turns a log with the key bath into a common bath card whose content states the formatted
 * duration; any other key yields null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

class TMLLogBathBuilder(context: Context, baby: Baby) : AbsTMLLogBuilder(context, baby) {
  override fun createBabyLog(babyLog: BabyLog): TMLLog? {
    if (babyLog.key != "bath") return null
    // The duration is the end time minus the start timestamp, and formatDuration turns it into
    // hour and minute text.
    val duration = babyLog.endTimeSeconds - babyLog.startTimestamp
    val text = context.getString(
      R.string.activity_bath_time_,
      formatDuration(duration, context)
    )
    return TMLLogCommon(
      id = babyLog.uuid,
      type = TMLCardLogType.ACTIVITY_BATH,
      datetime = TimeUtil.dayTimeLabel(babyLog.startTimestamp),
      content = text
    )
  }
}
