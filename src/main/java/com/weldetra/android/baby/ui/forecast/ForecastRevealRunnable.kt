/*
 * Ends the loading screen: it removes the animation view's pending move callback, then, when the
 * loading layout is attached and visible, shrinks it with a one-second circular reveal centred on
 * the animation view and hides it at the end.
 */
package com.weldetra.android.baby.ui.forecast

import android.view.View
import android.view.ViewAnimationUtils
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastAnimView

internal class ForecastRevealRunnable(
  private val view: ForecastAnimView,
  private val activity: ForecastActivity
): Runnable {

  override fun run() {
    view.pendingMove?.let { pending ->
      view.handler?.removeCallbacks(pending)
    }
    val loadingLayout = activity.containerLoading

    if (loadingLayout.isAttachedToWindow) {
      if (loadingLayout.visibility == View.VISIBLE) {

        val cx = (activity.forecastAnimView.left + activity.forecastAnimView.right) / 2
        val cy = (activity.forecastAnimView.top + activity.forecastAnimView.bottom) / 2 +
            (activity.forecastAnimView.parent as View).top
        // The radius reaches the farthest corner: width 1080, height 1920 and centre 540,700 give
        // dx 540, dy 1220 and a radius of about 1334.
        val dx = Math.max(loadingLayout.width - cx, cx)
        val dy = Math.max(loadingLayout.height - cy, cy)
        val finalRadius = Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()

        val reveal = ViewAnimationUtils.createCircularReveal(activity.containerLoading, cx, cy, finalRadius, 0f)
        reveal.duration = 1000L

        reveal.addListener(ForecastHideEndListener(loadingLayout))
        reveal.start()
      }
    }
  }
}
