/*
 * Id 0 clears the timer before finishLog(false), while id 1 calls finishLog(true) and leaves the
 * timer as it is. Other ids log the current epoch seconds as the end time and end the timer now.
 */
package app.baby.listener

import android.content.DialogInterface
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.log.Blaster

class SleepLogDialogListener(val activity: SleepingLogActivity, val id: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                activity.clearTimer()
                activity.finishLog(false)
            }
            1 -> {
                activity.finishLog(true)
            }
            else -> {
                Blaster.logEventWithParams(
                    "button_click_sleep_tracking_customize_end_time", "tab_name", "yes", "end_time",
                    (System.currentTimeMillis() / 1000L).toString()
                )
                activity.endTimerNow()
            }
        }
    }
}
