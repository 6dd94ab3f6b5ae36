/*
 * When the loading animation ends, makes the forecast content visible behind it and posts
 * ForecastRevealRunnable on the animation view 3.8 seconds later to clear the loading layout.
 */
package com.weldetra.android.baby.ui.forecast

import android.animation.Animator
import android.view.View

class ForecastShowEndListener(private val activity: ForecastActivity) : Animator.AnimatorListener {

  override fun onAnimationRepeat(animator: Animator) {
  }

  override fun onAnimationEnd(animator: Animator) {
    activity.containerContent.visibility = View.VISIBLE
    val view = activity.forecastAnimView
    view.postDelayed(ForecastRevealRunnable(view, activity), 3800)
  }
  override fun onAnimationCancel(animator: Animator) {
  }

  override fun onAnimationStart(animator: Animator) {
  }
}
