package app.baby.home.ui.tutorial.callbacks

import android.view.View
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import com.weldetra.log.Blaster

/** A tap on the quick log step's text completes the step and shows the next one. */
class QuickLogStepClickListener(
    private val step: TutorialHomeActivity.TutorialStep,
    private val activity: TutorialHomeActivity,
    private val stepIndex: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    Blaster.logEvent("click_tutorial_step_quick_log", "step", stepIndex.toString())
    step.completed = true
    activity.showNextStep()
  }
}
