/*
 * Turns a BabyLog with key "temperature" into a timeline card, returning null for other keys; the
 * card pairs a day-and-time label with the formatted float reading and carries the log's text
 * value as its note.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

class TMLLogTemperatureBuilder(
  context: Context,
  baby: Baby
) : AbsTMLLogBuilder(context, baby) {
  override fun createBabyLog(babyLog: BabyLog): TMLLog? {
    return babyLog.takeIf { babyLog.key == "temperature" }?.run {
      val time = TimeUtil.dayTimeLabel(babyLog.time)
      // Formatting goes through a LocalPrefs built from the context on each call.
      val temperature = LocalPrefs(context).formatTemperature(babyLog.valFloat)

      TMLLogCommon(
        id = babyLog.uuid,
        type = TMLCardLogType.TEMPERATURE,
        datetime = time,
        content = temperature,
        note = babyLog.valText
      )
    }
  }
}
