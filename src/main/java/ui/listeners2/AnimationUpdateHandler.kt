/*
 * Drives per-frame redraws for three custom views from one animator listener chosen by type code.
 */
package ui.listeners2

import android.animation.ValueAnimator
import android.view.View
import com.weldetra.android.baby.ui.dailyLog.teething.TeethPicker
import com.weldetra.android.baby.ui.widget.PercentageRing
import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * Animator update listener shared by several views; [type] selects which view is updated.
 */
class AnimationUpdateHandler(
  val type: Int,
  val view: View
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (type) {
      0 -> {
        val teethPicker = view as TeethPicker
        teethPicker.postInvalidateOnAnimation()
      }
      1 -> {
        val percentageRing = view as PercentageRing
        // Both float casts require a float-valued animator, such as one built with ofFloat; other
        // values throw ClassCastException.
        percentageRing.percentage = animation.animatedValue as Float
      }
      else -> {
        // Any type other than 0 and 1 lands here and expects a DefaultTimeBar.
        val timeBar = view as DefaultTimeBar
        timeBar.F = animation.animatedValue as Float
        timeBar.invalidate(timeBar.b)
      }
    }
  }
}
