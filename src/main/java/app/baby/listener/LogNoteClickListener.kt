/*
 * Opens the note area of one of several log screens when its note button is tapped, and logs an
 * analytics event. caseIndex picks the screen and fixes the type target must be: DIAPER, BOTTLE,
 * BREAST and SLEEP map to their activity or fragment, and any other value is treated as
 * TemperatureActivity. Each branch sets a boolean holder to true; the bottle branch logs after
 * setting it, the others log before.
 */
package app.baby.listener

import android.view.View
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingBottleFragment
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity
import com.weldetra.log.Blaster

class LogNoteClickListener(val target: Any, val caseIndex: Int) : View.OnClickListener {

  override fun onClick(v: View?) {

    when (caseIndex) {
      DIAPER -> {
        val log = target as DiaperLogActivity
        Blaster.logEventWithParam("button_click_log_note_add", "log_type", "diaper")
        log.noteEditing.value = true
      }
      BOTTLE -> {
        val logB = target as FeedingBottleFragment
        logB.noteExpanded.value = true
        Blaster.logEventWithTwoParams("button_click_log_note_add",
            "log_type", "feeding", "log_item", "bottle")

      }
      BREAST -> {
        val logV = target as FeedingBreastFragment
        Blaster.logEventWithTwoParams("button_click_log_note_add",
            "log_type", "feeding", "log_item", "breast")
        logV.noteExpanded.value = true
      }
      SLEEP -> {
        val logS = target as SleepingLogActivity
        Blaster.logEventWithParam("button_click_log_note_add",
            "log_type", "sleep")
        logS.noteState.value = true
      }
      else -> {
        // Any index other than 0 to 3 lands here, so a target of another type throws
        // ClassCastException.
        val logT = target as TemperatureActivity

        Blaster.logEventWithParam("button_click_log_note_add",
            "log_type", "temp")
        logT.noteExpanded.value = true
      }
    }
  }

  companion object {
    val DIAPER = 0
    val BOTTLE = 1
    val BREAST = 2
    val SLEEP = 3
  }
}
