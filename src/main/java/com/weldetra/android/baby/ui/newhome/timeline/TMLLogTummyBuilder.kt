/*
 * Turns a BabyLog with key "tummy" into an ACTIVITY timeline card, returning null for other keys;
 * its text is the localized tummy-time string filled with the formatted span between the log's
 * start and end.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

class TMLLogTummyBuilder(
  context: Context,
  baby: Baby
) : AbsTMLLogBuilder(context, baby) {
  override fun createBabyLog(babyLog: BabyLog): TMLLog? =
    babyLog.takeIf { babyLog.key == "tummy" }?.run {
      // The difference is taken as is: time 1000 and endTimeSeconds 1600 give 600.
      val duration = babyLog.endTimeSeconds - babyLog.time
      val tummyTime = context.getString(
        R.string.activity_tummy_time_, formatDuration(duration, context)
      )
      val time = TimeUtil.dayTimeLabel(babyLog.time)
      TMLLogCommon(
        id = babyLog.uuid,
        type = TMLCardLogType.ACTIVITY,
        datetime = time,
        content = tummyTime
      )
    }

}
