package app.baby.home.ui.tutorial.callbacks

import android.view.View
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import kotlinx.android.synthetic.main.activity_tutorial_home.homeTabs

/**
 * While the analysis step is shown, a tap on its text selects the analysis tab (position 1), whose
 * listener completes the step; a tab already selected completes it at once.
 */
class AnalysisCardClickListener(
    private val step: TutorialHomeActivity.StepAnalysis,
    private val activity: TutorialHomeActivity
) : View.OnClickListener {
  override fun onClick(v: View) {
    val tab = activity.homeTabs.getTabAt(1) ?: return
    if (tab.isSelected) step.onAnalysisTabSelected() else tab.select()
  }
}
