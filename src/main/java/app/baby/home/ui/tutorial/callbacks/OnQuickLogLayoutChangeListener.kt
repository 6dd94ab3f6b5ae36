package app.baby.home.ui.tutorial.callbacks

import android.view.View
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import kotlinx.android.synthetic.main.activity_tutorial_home.tutorialQuickLog

/** While the quick log step is shown, a new layout of the card moves the mask's hole with it. */
class OnQuickLogLayoutChangeListener(private val activity: TutorialHomeActivity) : View.OnLayoutChangeListener {
  override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
      oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    if (activity.tutorialSteps.peek() is TutorialHomeActivity.StepQuickLog &&
        activity.tutorialQuickLog.visibility == View.VISIBLE) {
      v.post(QuickLogPostRunnable(activity))
    }
  }
}
