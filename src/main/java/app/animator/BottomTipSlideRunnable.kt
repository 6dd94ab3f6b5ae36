/*
 * Run as a Runnable, this animates the bottom tip view along Y by its own measured height: kind 0
 * slides it down out of sight, and any other kind slides it up into its resting place while fading
 * it to full alpha.
 */
package app.animator

import androidx.compose.ui.platform.ComposeView

/**
 * Slides the tip view into or out of view.
 */
class BottomTipSlideRunnable(
    private val bottomTipView: ComposeView,
    private val kind: Int
) : Runnable {
  override fun run() {
    if (kind == 0) {
      bottomTipView
          .animate()
          .translationY(bottomTipView.measuredHeight.toFloat())
          .start()
    } else {
      // The view jumps one full height below its resting spot first, so the slide-in starts from
      // beyond its edge; an unmeasured view has height 0 and shows no slide.
      bottomTipView.translationY = bottomTipView.measuredHeight.toFloat()
      bottomTipView
          .animate()
          .translationY(0f)
          .alpha(1.0f)
          .start()
    }
  }
}
