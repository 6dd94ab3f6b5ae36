/*
 * Stores the picked minutes as the activity's duration in seconds after clearing the editing flag;
 * for example, 15 minutes becomes 900.
 */
package app.baby.listener

import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.widget.MaterialMinutesPicker

class PumpMinutesListener(val activity: PumpLogActivity) : MaterialMinutesPicker.OnMinutesSetListener {

    override fun onMinutesSet(minutes: Int) {
        activity.clearEditingFlag()
        activity.duration = (minutes * 60).toLong()
    }
}
