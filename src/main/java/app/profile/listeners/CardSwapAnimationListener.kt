/*
 * Drives a two-card swap from the animator's fraction n: card1 sinks behind and shrinks to 0.8
 * scale while card2 rises in front and grows to full size.
 */
package app.profile.listeners

import android.animation.ValueAnimator
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.ui.profile.ProfileCardHelper

class CardSwapAnimationListener(private val card1: CardView, private val card1Lift: Float, private val card2: CardView, private val helper: ProfileCardHelper, private val card2Start: Float, private val card2End: Float, private val card2Lift: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val n = animation.animatedFraction
        // s and p both reach 1 at n 0.5, so the lift offsets are largest mid-swap; at n 0.25, s is
        // 0.5 and card1 sits at -card1Lift/2.
        val s = 2 * n
        // First half pulls the cards apart, second half moves them into their swapped places
        if (n < 0.5f) {
            card1.translationY = (0 - card1Lift * s)
            card2.translationY = (helper.baseWidth - card2Start * s)
        } else {
            val o = 1 - n
            val p = 2 * o
            card1.translationY = (0 - card1Lift * p)
            // At n 1, p is 0, leaving card2 at card2End and card1 back at 0.
            card2.translationY = (card2End - card2Lift * p)
        }
        card1.translationZ = ((1 - n) * 10)
        card2.translationZ = (n * 10)
        card1.scaleX = (1 - n * 0.2f)
        card1.scaleY = (1 - n * 0.2f)
        card2.scaleX = (0.8f + n * 0.2f)
        card2.scaleY = (0.8f + n * 0.2f)
    }
}
