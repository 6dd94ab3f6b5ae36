/*
 * Maps a "symptom" record to a timeline log whose text is the label of the symptom its integer
 * code names. Records with other keys give null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

internal class TMLLogSymptomBuilder(
  context: Context,
  baby: Baby
) : AbsTMLLogBuilder(context, baby) {
  override fun createBabyLog(babyLog: BabyLog): TMLLog? {
    if (babyLog.key == "symptom") {
      // The stored value is narrowed to Int before the lookup, and the label resource comes
      // straight from whatever Symptom.fromCode returns.
      val code = babyLog.valInt.toInt()
      val symptom = Symptom.fromCode(code)
      return TMLLogCommon(id = babyLog.uuid,
          type = TMLCardLogType.SYMPTOMS,
          datetime = TimeUtil.dayTimeLabel(babyLog.time),
          content = context.resources.getString(symptom.labelResId))
    }
    return null
  }

}
