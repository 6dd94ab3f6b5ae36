/*
 * Handles clicks on the pump log screen, choosing the action by id: toggling the timer, switching
 * between timer and manual input, saving, or opening a note. Timer state is kept both in the
 * activity fields finalBeginDate, startOffset and duration, where -1 means unset, and in
 * localUserPref under "timer.pump.start", "timer.pump.end" and "input.mode.pump". Saving before a
 * begin offset exists first asks for date and time in a dialog whose OK button is handled by
 * DialogClickHandler.
 */
package app.baby.listener

import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.DialogEnterTimeBinding
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

class PumpLogClickListener(val activity: PumpLogActivity, val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                if (activity.binding.timerModeBinding.playPauseView.isPlaying) {
                    // Uses elapsedRealtime because the chronometer base is on that clock. Integer
                    // division truncates, so a base of 10000 and a current value of 75500 give
                    // "65" seconds.
                    val elapsed = ((SystemClock.elapsedRealtime() - activity.binding.timerModeBinding.chronometer.base) / 1000L).toString()
                    // stopTimer receives wall-clock epoch seconds, not the chronometer value.
                    activity.stopTimer(System.currentTimeMillis() / 1000L)
                    Blaster.logEventWithParams("button_click_pumping_timer", "timer_value", elapsed, "is_start", "1")
                } else {
                    activity.startTimer()
                    activity.localUserPref.setLogStartTimer(true)
                    // The start is stored as epoch seconds.
                    activity.localUserPref.putLong(System.currentTimeMillis() / 1000L, "timer.pump.start")
                    Blaster.logEventWithParams("button_click_pumping_timer", "timer_value", "0", "is_start", "0")
                }
            }
            1 -> {
                activity.finalBeginDate = SimpleDate.now()
                // Resetting to -1 makes the save click treat the begin time as unset and open the
                // date dialog.
                activity.startOffset = -1L
                activity.duration = -1L
                val prefs = activity.localUserPref
                // Zero clears the persisted timer start and end.
                prefs.putLong(0L, "timer.pump.start")
                prefs.putLong(0L, "timer.pump.end")
                activity.toggleTimerMode()
                Blaster.logEvent("button_click_pumping_timer_to_manual", null)
                // Stores 0 for manual mode; the manual-to-timer branch stores 1.
                activity.localUserPref.putInt(0, "input.mode.pump")
            }
            2 -> {
                activity.toggleTimerMode()
                Blaster.logEvent("button_click_pumping_manual_to_timer", null)
                activity.localUserPref.putInt(1, "input.mode.pump")
            }
            3 -> {
                // The pending time is the begin date in epoch millis plus the stored offset.
                if (activity.startOffset > -1L) {
                    activity.updatePendingTime(activity.finalBeginDate.toEpochMillis() + activity.startOffset)
                } else {
                    // No begin time yet: ask the user for date and time first.
                    val dialogView = View.inflate(activity, R.layout.dialog_enter_time, null)
                    val binding = DialogEnterTimeBinding.bind(dialogView)
                    binding.datePicker.setHint(activity.getString(R.string.pump_log_begin_date))
                    val hint = activity.getString(R.string.pump_log_begin_time)
                    val timePicker = binding.timePicker
                    timePicker.setHint(hint)
                    val today = SimpleDate.now()
                    // The dialog is prefilled with today's date and the current time.
                    binding.datePicker.setDateWithAutoFill(today)
                    timePicker.setTimeInMills(System.currentTimeMillis())
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.log_dialog_date_time).setView(dialogView)
                        .setPositiveButton(R.string.normal_ok, DialogClickHandler(binding, activity))
                        .setNegativeButton(R.string.cancel, null)
                    builder.show()
                }
                // Logged on every save click, including before the user confirms the dialog.
                Blaster.logEventWithParam("button_click_pumping_save", "page_source", activity.pageSource)
            }
            else -> {
                Blaster.logEventWithParam("button_click_log_note_add", "log_type", "pumping")
                // Setting noteState to true is how this branch asks the activity to show the note
                // input.
                activity.noteState.value = true
            }
        }
    }
}
