package app.baby.home.ui.tutorial.callbacks

import androidx.lifecycle.Observer
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity

/**
 * The current baby of TutorialHomeActivity: loads its quick logs and forecasts, and the first time
 * queues the tutorial steps (quick log, log, analysis) for it and shows the first one.
 */
class BabyInfoObserver(private val activity: TutorialHomeActivity) : Observer<Baby?> {
  override fun onChanged(value: Baby?) {
    val baby = value ?: return
    activity.viewModel.load(baby)
    if (activity.tutorialSteps.isEmpty() && !activity.isFinishing) {
      activity.tutorialSteps.add(activity.StepQuickLog(baby, 1))
      activity.tutorialSteps.add(activity.StepLog(baby, 2))
      activity.tutorialSteps.add(activity.StepAnalysis(baby, 3))
      activity.showNextStep()
    }
  }
}
