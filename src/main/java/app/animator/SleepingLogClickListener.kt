/*
 * Handles a tap on the sleep tracking toast on the home screen. It logs the click with the source
 * user id, then opens the sleeping log for the baby currently shown, started from the home
 * activity.
 */
package app.animator

import android.view.View
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.log.Blaster

// OnClickListener to start SleepingLogActivity for the current baby
class SleepingLogClickListener(
    private val source_user_id: Long,
    private val viewContext: NewHomeActivity,
    private val babyInfoDataManager: BabyInfoDataManager
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Record the click event in Blaster
        Blaster.logEvent(
            "button_click_sleep_tracking_toast",
            "source_user_id",
            source_user_id.toString()
        )

        // The companion builds the intent with the entry point "home_log" and the current baby's
        // id; if no baby view is loaded yet, the id falls back to 0.
        val logActivity = SleepingLogActivity.Companion
        logActivity.createIntentForBaby(
            viewContext, "home_log",
            babyInfoDataManager.currentBabyView.value?.babyId ?: 0L
        ).also { intent ->
            viewContext.startActivity(intent)
        }

    }
}
