/*
 * Holds the card model for moment and milestone entries, which renders as the LOG_MOMENT card type
 * instead of LOG. Besides its text it carries an age label pair, the attached photos, a location
 * and an optional icon resource. desc feeds description, while note is always null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLLogMoment(
    override val id: String,
    val datetime: String,
    val content: String,
    val desc: String,
    val todayNth: Int? = null,
    val todayRemainingLogs: Int? = null,
    val agePair: Pair<Boolean, String>,
    val picList: List<MilestonePhotoView>,
    val location: String,
    val icon: Int?,
    val isMilestone: Boolean,
    override val type: TMLCardLogType
) : TMLLog() {
    override val cardType: TMLCardType = TMLCardType.LOG_MOMENT
    override val title: String
        get() = content

    override val dayCount: Int?
        get() = todayNth
    override val remainingCount: Int?
        get() = todayRemainingLogs

    /**
     * This returns the entry's own content text, while title returns the generated or typed
     * content.
     */
    override val description: String?
        get() = desc

    override val note: String?
        get() = null

    override val headerText: String
        get() = datetime

    /**
     * Every moment and milestone card uses -1 here instead of the inherited priority.
     */
    override val priority = -1
}
