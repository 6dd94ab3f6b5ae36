/*
 * Sealed base for log card data; log and editor must be assigned before the card reads
 * timelineItem or authorName, or the access throws.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog

sealed class TMLLog : TMLData(), TMLCardLog.TMLLogCardData {
    private val limit = 50
    override val paddingTop get() = limit

    lateinit var log: TimeLineItem
    override val timelineItem: TimeLineItem
        get() = log
    abstract val id: String
    override val authorName: String
        get() = editor
    lateinit var editor : String
}
