package com.weldetra.android.baby.ui.forecast

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastAnimView

/**
 * Shows the loading layout, starts the rolling forecasts and fades the layout in; listener hears
 * the end of the fade.
 */
fun ForecastAnimView.startAnim(container: View, listener: Animator.AnimatorListener) {
  container.visibility = View.VISIBLE
  start()
  ObjectAnimator.ofFloat(container, View.ALPHA, 0f, 1f).apply {
    duration = 300
    addListener(listener)
    start()
  }
}
