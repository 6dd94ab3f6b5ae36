/*
 * For id 0, confirms saving at the begin date plus startOffset. For any other id, discards the
 * entry: it resets the begin date, offset and duration to unset, clears the stored pump timer
 * start and end to 0, and closes the activity.
 */
package app.baby.listener

import android.content.DialogInterface
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.trion.data.SimpleDate

class PumpLogDialogListener(val activity: PumpLogActivity, val id: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                activity.updatePendingTime(activity.finalBeginDate.toEpochMillis() + activity.startOffset)
            }
            else -> {
                activity.finalBeginDate = SimpleDate.now()
                activity.startOffset = -1L
                activity.duration = -1L
                val prefs = activity.localUserPref
                prefs.putLong(0L, "timer.pump.start")
                prefs.putLong(0L, "timer.pump.end")
                activity.finish()
            }
        }
    }
}
