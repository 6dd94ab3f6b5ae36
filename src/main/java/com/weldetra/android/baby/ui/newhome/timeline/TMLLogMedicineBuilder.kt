/*
 * Builds a timeline card for medicine logs and returns null for logs with any other key.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

class TMLLogMedicineBuilder(context: Context, baby: Baby) : AbsTMLLogBuilder(context, baby) {
    override fun createBabyLog(babyLog: BabyLog): TMLLog? {
        if (babyLog.key != "medicine") {
            return null
        }

        // The arguments are positional, and the medicine text comes from valStr, whereas the note
        // and diaper builders read valText.
        return TMLLogCommon(
            babyLog.uuid,
            TMLCardLogType.MEDICATION,
            TimeUtil.dayTimeLabel(babyLog.time),
            babyLog.valStr
        )
    }
}
