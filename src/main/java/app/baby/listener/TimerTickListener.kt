/*
 * Stops a running timer once its chronometer passes a fixed limit, checking on every tick.
 * tickType 0 serves a breast-feeding fragment and 1 a pumping activity, both capped at 90 minutes;
 * any other value serves a sleep activity capped at 24 hours. Elapsed time is elapsedRealtime
 * minus the chronometer base, so the base must mark the session start.
 */
package app.baby.listener

import android.os.SystemClock
import android.widget.Chronometer
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import timber.log.Timber

class TimerTickListener : Chronometer.OnChronometerTickListener {

    val target: Any
    val tickType: Int

    constructor(target: Any, tickType: Int) {
        this.target = target
        this.tickType = tickType
    }

    override fun onChronometerTick(timer: Chronometer?) {
        if(tickType == 0) {
            val fragment = target as FeedingBreastFragment
            // stops the feeding timer after 90 minutes
            if (SystemClock.elapsedRealtime() - timer!!.base >= 5400000L) {
                timer.stop()
                val sides = fragment.running
                // If both sides are running, only the left one is stopped.
                if (sides[0]) {
                    fragment.stopLeftTimer()
                } else if (sides[1]) {
                    fragment.stopRightTimer()
                }
                fragment.updateChronometers()
                fragment.status.isRecording.set(false)
            }
        }
        else if(tickType == 1) {
            val activity = target as PumpLogActivity
            if (activity.isTimerRunning()) {
                val elapsed = SystemClock.elapsedRealtime() - timer!!.base
                // caps the pumping session at 90 minutes
                if (elapsed > 5400000L) {
                    timer.stop()
                    // The end is the stored start plus 5400 rather than the current clock, so a
                    // late tick does not lengthen the session.
                    activity.stopTimer(activity.localUserPref.pumpTimerStart + 5400L)
                    Timber.d("tick total = $elapsed")
                }
            }
        }
        else {
            val activity = target as SleepingLogActivity
            // stops the sleep timer after 24 hours
            if (SystemClock.elapsedRealtime() - timer!!.base >= 86400000L) {
                if (activity.status.running.get()) {
                    // stopTimer sets the wall-clock end, stops the chronometer and clears running.
                    activity.stopTimer()
                }
            }
        }
    }
}
