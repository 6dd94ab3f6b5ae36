/*
 * A per-frame listener with two modes chosen by kind. Mode 0 drives the wave position of an
 * AnimateTextView, and any other mode restores an ad action's default text color once progress
 * passes 0.2. Target and extra are untyped, so each caller must pass the types that its mode casts
 * to.
 */
package app.animator

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.weldetra.android.baby.ui.widget.AnimateTextView
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController

class TextAnimationUpdateListener(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animator: ValueAnimator) {

    when (kind) {
      0 -> {
        with(target as AnimateTextView) {
          // The view draws from wavePosition, so invalidating after the update makes each frame
          // show the new wave.
          wavePosition = animator.animatedValue as Float
          (extra as ValueAnimator).interpolator = LinearInterpolator()
          invalidate()
        }
      }

      else -> {

        val animation = target as AdsActionAnimationController
        val view = extra as TextView

        val value = animator.animatedValue
        // The type check skips non-Float values; progress 0.1 leaves the color alone, while 0.25
        // resets both the tint and the text color.
        if (value is Float && value > 0.2f) {
          AdsActionAnimationController.updateColorFilter(view, animation.defaultTextColor)
          view.setTextColor(animation.defaultTextColor)
        }
      }
    }
  }
}
