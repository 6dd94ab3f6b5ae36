/*
 * Builds a play-activity card. The duration is the log's end seconds minus its time, and it is
 * formatted and combined with the play type's label into the activity_play_time_ string.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

class TMLLogPlayBuilder(context: Context, baby: Baby): AbsTMLLogBuilder(context, baby) {
    override fun createBabyLog(babyLog: BabyLog): TMLLog? {
        if (babyLog.key != "play") {
            return null
        }

        // Both values are in the same unit, so a time of 1000 and an endTimeSeconds of 1900 give
        // 900, which is passed to formatDuration.
        val duration = babyLog.endTimeSeconds - babyLog.time
        val formattedDuration = formatDuration(duration, context)
        // valInt is used as an ordinal into PlayType.values(), so it must lie in 0 until the
        // enum's size or the lookup throws.
        val content = context.getString(
                R.string.activity_play_time_,
                PlayActTrackerFragment.PlayType.values()[babyLog.valInt.toInt()].label,
                formattedDuration)

        // The same ordinal lookup is repeated here, so the label text and playType come from one
        // enum constant.
        return TMLLogPlayCommon(
            id = babyLog.uuid,
            type = TMLCardLogType.ACTIVITY_PLAY,
            datetime = TimeUtil.dayTimeLabel(babyLog.time),
            content = content,
            playType = PlayActTrackerFragment.PlayType.values()[babyLog.valInt.toInt()]
        )
    }
}
