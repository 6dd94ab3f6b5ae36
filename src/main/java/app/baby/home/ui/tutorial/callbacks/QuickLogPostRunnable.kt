package app.baby.home.ui.tutorial.callbacks

import android.view.View
import com.weldetra.android.baby.ui.newhome.HollowOutTutorialView
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import kotlinx.android.synthetic.main.activity_tutorial_home.quickLogCard
import kotlinx.android.synthetic.main.activity_tutorial_home.tutorialMask

/** Cuts the mask's hole around the quick log card, once the card is laid out. */
class QuickLogPostRunnable(private val activity: TutorialHomeActivity) : Runnable {
  override fun run() {
    if (activity.isFinishing) return
    activity.tutorialMask.shape = holeAround(activity.quickLogCard, activity.tutorialMask)
  }
}

/** A rounded rectangle over target's bounds, in the mask's coordinates. */
internal fun holeAround(target: View, mask: HollowOutTutorialView): HollowOutTutorialView.Companion.Shape {
  val targetXY = IntArray(2)
  val maskXY = IntArray(2)
  target.getLocationInWindow(targetXY)
  mask.getLocationInWindow(maskXY)
  val width = target.width.toFloat()
  val height = target.height.toFloat()
  return HollowOutTutorialView.Companion.RoundCornerRectangle(
      targetXY[0] - maskXY[0] + width / 2, targetXY[1] - maskXY[1] + height / 2, width, height,
      8 * target.resources.displayMetrics.density)
}
