package app.baby.home.ui.tutorial.callbacks

import android.view.View
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity

/** A tap on the analysis step's text goes on as the analysis tab does. */
class AnalysisStepClickListener(private val step: TutorialHomeActivity.StepAnalysis) : View.OnClickListener {
  override fun onClick(v: View) {
    step.onAnalysisTabSelected()
  }
}
