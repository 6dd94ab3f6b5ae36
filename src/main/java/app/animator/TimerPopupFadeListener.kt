/*
 * Sets the timer popup view's alpha to the animator's current Float on each frame, so it fades
 * over whatever range the animator runs.
 */
package app.animator

import android.animation.ValueAnimator
import com.weldetra.android.baby.ui.widget.TimerChangePopup

// Listener used to fade timer-related popup views
class TimerPopupFadeListener(val popUp: TimerChangePopup, val flag: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        when(flag) {
            // The animator must give Float values; a null animation or another type fails the
            // cast.
            0->{ popUp.view.alpha = animation?.animatedValue as Float}
            else -> {popUp.view.alpha = animation?.animatedValue as Float}
        }
    }
}
