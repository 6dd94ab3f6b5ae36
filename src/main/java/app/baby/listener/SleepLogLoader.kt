/*
 * Each call builds a one-item Observable from data read synchronously on the calling thread,
 * choosing the query by id and casting target to match. Id 0 emits the chosen active timer with
 * its state, id 1 emits the baby record, and other ids emit the side used in the latest breast
 * feed.
 */
package app.baby.listener

import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import rx.Observable
import rx.functions.Func0

class SleepLogLoader(val target: Any?, val id: Int) : Func0<Any?> {

    override fun call(): Any? {
        when (id) {
            0 -> {
                val activity = target as SleepingLogActivity
                val timers = activity.babyReader.getActiveTimers(activity.babyId)
                // Picks one of the active timers using the local prefs, the baby id and the user
                // id, where 0 is the default.
                val timer = Timer.chooseTimerInternal(activity.localUserPref, activity.babyId, activity.userPref.getUserId(0L), timers)
                val state = Timer.toTimerState(timer)
                return Observable.just(Pair(state, timer))
            }
            1 -> {
                val activity = target as SleepingLogActivity
                val baby = activity.babyReader.getBabyById(activity.babyId)
                return Observable.just(baby)
            }
            else -> {
                val fragment = target as FeedingBreastFragment
                // Latest breast feed record.
                val cursor = fragment.babyReader.readableDatabase
                    .query(
                        "BabyFeedData", null, "start_timestamp IS NOT NULL and feed_type in (?, ?)",
                        arrayOf("2", "1"), null, null, "start_timestamp DESC", "1"
                    )
                val records = BabyFeedData.listFromCursor(cursor)
                // Emits null when no matching feed exists.
                val side = if (records.size != 0) records[0].breastUsed else null
                return Observable.just(side)
            }
        }
    }
}
