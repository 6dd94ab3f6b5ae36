/*
 * On confirmation, logs the chosen start in seconds (for example, 1700000000000 ms is logged as
 * "1700000000") and applies the millisecond value through setCustomStartTime. The button that was
 * pressed is ignored.
 */
package app.baby.listener

import android.content.DialogInterface
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.log.Blaster

class SleepStartTimeListener(val startTime: Long, val activity: SleepingLogActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        Blaster.logEventWithParams(
            "button_click_sleep_tracking_customize_start_time", "tab_name", "yes", "start_time",
            (startTime / 1000L).toString()
        )
        activity.setCustomStartTime(startTime)
    }
}
