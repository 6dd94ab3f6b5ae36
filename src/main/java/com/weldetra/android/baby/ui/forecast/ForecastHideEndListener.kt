/*
 * Hides the loading layout when the animation it listens to ends; cancel, start and repeat do
 * nothing, so a cancelled animation leaves it visible.
 */
package com.weldetra.android.baby.ui.forecast

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout

class ForecastHideEndListener(private val layout: FrameLayout) :
  Animator.AnimatorListener {
  override fun onAnimationRepeat(animator: Animator) {}

  override fun onAnimationEnd(animator: Animator) {
    layout.visibility = View.GONE
  }

  override fun onAnimationCancel(animator: Animator) {
  }

  override fun onAnimationStart(animator: Animator) {
  }
}
