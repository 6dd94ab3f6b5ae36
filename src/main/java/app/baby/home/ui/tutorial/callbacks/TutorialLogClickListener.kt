package app.baby.home.ui.tutorial.callbacks

import android.view.View
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import kotlinx.android.synthetic.main.activity_tutorial_home.addLogBtn

/** A tap on the log step's text does what the highlighted add-log button does. */
class TutorialLogClickListener(
    private val step: TutorialHomeActivity.TutorialStep,
    private val activity: TutorialHomeActivity
) : View.OnClickListener {
  override fun onClick(v: View) {
    activity.addLogBtn.performClick()
  }
}
