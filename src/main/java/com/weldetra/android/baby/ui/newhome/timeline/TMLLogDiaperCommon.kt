/*
 * Holds the immutable card model for a diaper log: the builder's text becomes the title and the
 * day-time label becomes the header. The optional todayNth and todayRemainingLogs counts are
 * exposed as dayCount and remainingCount.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLLogDiaperCommon(
    val isPee: Boolean = false,
    override val id: String,
    override val type: TMLCardLogType,
    val datetime: String,
    val content: String,
    override val note: String,
    val todayNth: Int? = null,
    val todayRemainingLogs: Int? = null
) : TMLLog() {
    override val cardType: TMLCardType = TMLCardType.LOG
    override val title: String
        get() = content

    override val dayCount: Int?
        get() = todayNth
    override val remainingCount: Int?
        get() = todayRemainingLogs

    /**
     * Diaper cards have no description, because their free text is carried in note instead.
     */
    override val description: String?
        get() = null

    override val headerText: String
        get() = datetime
}
