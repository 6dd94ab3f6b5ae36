/*
 * Runs the forecast page's circular reveal animations, with [kind] choosing the step. Kind 0
 * reveals the content container from a point passed in the intent. Kind 1 reveals the loading
 * container from the center of the forecast animation view and queues kind 2. Any other kind
 * starts that animation view playing.
 */
package app.forecast.ui

import android.view.View
import android.view.ViewAnimationUtils
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.forecast.ShowLoadingEndListener
import kotlin.math.hypot
import kotlin.math.max

/**
 * A Runnable for the forecast page's circular reveal steps, chosen by [kind].
 */
class ForecastRevealTask(
    val activity: ForecastActivity,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val intent = activity.intent
                val revealContainer = activity.containerContent
                revealContainer.visibility = View.VISIBLE
                // A circular reveal can't be created on a detached view, so the step stops here,
                // leaving the container visible without animation.
                if (!revealContainer.isAttachedToWindow) {
                    return
                }
                // Without these extras, the reveal starts at the container's center.
                val cx = intent.getIntExtra("key.view_x", revealContainer.width / 2)
                val cy = intent.getIntExtra("key.view_y", revealContainer.height / 2)
                // The radius reaches the corner farthest from the center. For example, a 1080 by
                // 1920 container with center 200, 300 gives hypot(880, 1620), about 1844 px.
                val finalRadius = hypot(
                    max(revealContainer.width - cx, cx).toDouble(),
                    max(revealContainer.height - cy, cy).toDouble()
                )
                ViewAnimationUtils.createCircularReveal(
                    revealContainer, cx, cy, 0f, finalRadius.toFloat()
                )
                    .apply {
                        duration = 600L
                        start()
                    }
            }
            1 -> {
                val revealContainer = activity.containerLoading
                revealContainer.visibility = View.VISIBLE
                if (!revealContainer.isAttachedToWindow) {
                    return
                }
                val background = activity.forecastAnimView
                // The animation view is told to play on its own message queue, so playback starts
                // after this reveal has been set up.
                background.post(ForecastRevealTask(activity, 2))
                val cx = background.let { (it.left + it.right) / 2 }
                // The vertical center adds the parent's top, while the horizontal center uses the
                // view's own left and right.
                val cy = background.let { (it.top + it.bottom) / 2 + (it.parent as View).top }
                val finalRadius = hypot(
                    max(revealContainer.width - cx, cx).toDouble(),
                    max(revealContainer.height - cy, cy).toDouble()
                )
                ViewAnimationUtils.createCircularReveal(
                    revealContainer, cx, cy, 0f, finalRadius.toFloat()
                )
                    .apply {
                        duration = 1000L
                        addListener(ShowLoadingEndListener(activity))
                        start()
                    }
            }
            else -> activity.forecastAnimView.play()
        }
    }
}
