/*
 * Rewrites the big-number text on each animation frame by swapping the formatted target value
 * inside the fixed string for the formatted current value.
 */
package app.animator

import android.animation.ValueAnimator
import com.weldetra.android.baby.ui.widget.BigNumberTextView
import java.text.DecimalFormat

class BigNumberCountListener(val bigNumberTextView: BigNumberTextView, val str: String, val format: DecimalFormat, val targetValue: Int): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both numbers go through the same format so the target text matches its form in str; if
        // the format shows 1200 as "1,200", a frame value of 600 turns that into "600".
        val animatedValue = animation.animatedValue as Int
        var targetString = format.format(targetValue)
        var curString = format.format(animatedValue)
        bigNumberTextView.setBigNumberText(str.replace(targetString, curString))
    }
}
