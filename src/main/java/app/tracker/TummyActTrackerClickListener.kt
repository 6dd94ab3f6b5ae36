/*
 * Handles the tummy-time tracker's controls. Mode 0 turns timer mode on and mode 1 turns it off.
 * Any other mode acts as the play/pause button.
 */
package app.tracker

import android.view.View
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.TummyActTrackerFragment

class TummyActTrackerClickListener(
  private val fragment: TummyActTrackerFragment,
  private val mode: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when(mode) {
      0 -> {
        fragment.setTimerMode(true)
      }
      1 -> {
        fragment.setTimerMode(false)
      }
      else -> {
        // Toggles the timer: stop it if it is running, otherwise start it
        if (fragment.binding4!!.timerTracker.playPauseButton.isPlaying) {
          fragment.binding4!!.timerTracker.timer.stop()
          fragment.binding4!!.timerTracker.playPauseButton.isPlaying = false
          // On stop, the current moment is recorded as the end time and timer mode is turned off,
          // the same as the mode 1 path.
          fragment.hasTimerStarted = false

          fragment.endMillis = System.currentTimeMillis()
          fragment.setTimerMode(false)

        } else {
          // Starting is left entirely to the fragment's own timer routine.
          fragment.startTimer()
        }
      }
    }
  }
}
