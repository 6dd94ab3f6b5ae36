/*
 * Builds, when called, a single-value observable holding either a baby's birthday or the integer
 * values of that baby's logs. caseIndex picks the branch and fixes what source must be:
 * DatePickerHelper for BIRTHDAY, AnalysisTabViewModel otherwise, and a mismatch throws
 * ClassCastException.
 */
package app.baby.listener

import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabViewModel
import com.google.common.base.Preconditions
import rx.functions.Func0
import rx.internal.util.ScalarSynchronousObservable

/**
 * Loads a baby's birthday, or the integer values of a baby's logs, as an observable.
 */
class LogDataLoader(val source: Any, val babyId: Long, val caseIndex: Int) : Func0<Any> {

    override fun call(): Any {
        return when (caseIndex) {
            BIRTHDAY -> {
                val helper = source as DatePickerHelper
                // The baby whose id is stored in preferences takes its birthday from preferences;
                // any other id is read through the reader.
                if (babyId == helper.babyPref.getBabyId(0L)) {
                    ScalarSynchronousObservable.create(
                        helper.babyPref.getBirthday(""))
                } else {
                    val baby = helper.babyReader.getBaby(babyId)
                    // Guava throws NullPointerException naming the id when the baby is absent, so
                    // the !! below is reached only with a baby.
                    Preconditions.checkNotNull(baby, "baby is not exist! babyId:" + babyId)
                    ScalarSynchronousObservable.create(baby!!.birthday)
                }
            }
            else -> {

                val babyTab = source as AnalysisTabViewModel

                val sleepLogs = babyTab.babyReader.getLogsInRange(babyId, Long.MAX_VALUE, 0L)
                var naps = mutableListOf<Int>()
                for (log in sleepLogs)
                    naps.add(log.valInt.toInt())

                ScalarSynchronousObservable.create(naps)
            }
        }
    }

    companion object {

        val BIRTHDAY = 0
    }

}
