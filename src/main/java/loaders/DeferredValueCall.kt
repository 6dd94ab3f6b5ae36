/*
 * Does blocking work only when call is invoked and wraps the result in a single-value Rx
 * observable. Kind 0 counts the current baby's insights created since the last read, split by
 * lock_for_free. Kind 1 runs a pull on the Puller's service and emits a placeholder object. Other
 * kinds emit today's info from the meditation model.
 */
package loaders

import android.database.DatabaseUtils
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.sync.Puller
import com.weldetra.android.meditation.MeditationViewModel
import rx.functions.Func0
import rx.internal.util.ScalarSynchronousObservable
import util.ComposeNodeHelper

class DeferredValueCall(
    val target: Any,
    private val kind: kotlin.Int,
) : Func0<Any> {
    override fun call(): Any =when(kind){
        0->{
            val helper = target as InsightHelper
            val context = helper.context
            // The stored value is in milliseconds and is divided down to seconds for the
            // time_created comparison, e.g. 1700000123456 becomes 1700000123; with the default of
            // 0, every insight counts as new.
            val lastReadSeconds = LocalUserPref(context).getLong("insight_last_read_ms", 0L) / 1000
            val pref = BabyPref(context)
            // [locked-for-free count, unlocked count] of insights created since the last read
            val counts = LongArray(2)
            val database = helper.dbHelper.getDatabase()
            val createdAfter = ComposeNodeHelper.concat("time_created>", lastReadSeconds)
            // Baby id and timestamp are both numbers concatenated straight into the WHERE clause,
            // and the two queries differ only in lock_for_free.
            counts[0] = DatabaseUtils.queryNumEntries(database, "Insight",
                "baby_id=" + pref.getBabyId(0L) + " and lock_for_free=1 and " + createdAfter)
            counts[1] = DatabaseUtils.queryNumEntries(database, "Insight",
                "baby_id=" + pref.getBabyId(0L) + " and lock_for_free=0 and " + createdAfter)
            ScalarSynchronousObservable.create(counts)
        }
        1->{
            (target as Puller).service.pull()
            // The emitted object carries no data and only signals that the pull returned without
            // throwing.
            ScalarSynchronousObservable.create(Any())
        }
        else->{
            val model = target as MeditationViewModel
            val info = model.mtInterface.getTodayInfo()
            ScalarSynchronousObservable.create(info)
        }
    }
}
