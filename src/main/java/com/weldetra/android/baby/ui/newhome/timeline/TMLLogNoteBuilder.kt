/*
 * Builds a note card and returns null for logs with any other key.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType

class TMLLogNoteBuilder(context: Context, baby: Baby) : AbsTMLLogBuilder(context, baby) {
    override fun createBabyLog(babyLog: BabyLog): TMLLog? {
        if (babyLog.key != "note") {
            return null
        }

        // Unlike the other builders, the header is the localized note label rather than a time.
        // Content is left empty, and the log's valText goes into desc.
        return TMLLogCommon(
            id = babyLog.uuid,
            type = TMLCardLogType.NOTE,
            datetime =  resources.getString(R.string.note),
            content = "",
            desc = babyLog.valText,
        )
    }
}
