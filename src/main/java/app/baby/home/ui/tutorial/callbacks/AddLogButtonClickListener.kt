package app.baby.home.ui.tutorial.callbacks

import android.view.View
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity

/**
 * The add-log button of the log step: completes the step and opens the add-log menu for the baby;
 * back on this screen, onResume shows the next step.
 */
class AddLogButtonClickListener(
    private val step: TutorialHomeActivity.TutorialStep,
    private val activity: TutorialHomeActivity,
    private val babyId: Long
) : View.OnClickListener {
  override fun onClick(v: View) {
    step.completed = true
    activity.startActivity(AddLogMenuActivity.createIntent(activity, "tutorial_home", babyId))
  }
}
