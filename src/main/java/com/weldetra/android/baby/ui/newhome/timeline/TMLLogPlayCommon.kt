/*
 * Holds the card model for play logs, which is shaped like the diaper card but holds a PlayType
 * constant and an optional desc. It renders as a LOG card, with content as the title and the
 * day-time label as the header.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLLogPlayCommon(
    val playType: PlayActTrackerFragment.PlayType,
    override val id: String,
    override val type: TMLCardLogType,
    val datetime: String,
    val content: String,
    val desc: String? = null,
    override val note: String? = null,
    val todayNth: Int? = null,
    val todayRemainingLogs: Int? = null,
) : TMLLog() {
    override val cardType: TMLCardType = TMLCardType.LOG

    override val title: String
        get() = content

    override val dayCount: Int?
        get() = todayNth
    override val remainingCount: Int?
        get() = todayRemainingLogs
    /**
     * desc and note both default to null, and the play builder sets neither, so its cards have no
     * description or note.
     */
    override val description: String?
        get() = desc

    override val headerText: String
        get() = datetime
}
