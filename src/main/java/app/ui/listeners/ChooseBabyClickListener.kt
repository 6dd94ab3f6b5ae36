/*
 * Handles a tap on a baby: it shows progress, selects that baby, marks the choose-baby onboarding
 * task done and advances the conductor.
 */
package app.ui.listeners

import android.view.View
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.landing.BoardingConductor
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity
import com.weldetra.android.baby.ui.landing.OneTimeObserver

class ChooseBabyClickListener(private val activity: ChooseOrAddBabyActivity, private val baby: Baby) : View.OnClickListener {

    override fun onClick(v: View) {
      activity.showProgress()
      activity.babyInfoDataManager.selectBaby(baby)
      activity.conductor.taskDone[BoardingConductor.Task.CHOOSE_BABY] = true

      // The task flag is set before moveToNextTask runs, and the observer on selectResult is
      // attached only after that.
      activity.conductor.moveToNextTask(activity)
      val oneTimeOb = OneTimeObserver(activity)
      activity.babyInfoDataManager.selectResult.observe(activity, oneTimeOb)
    }

}
