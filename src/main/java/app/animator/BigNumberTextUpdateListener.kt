/*
 * Replaces numberStr inside originalStr with the animator's current Int value and shows the result
 * in the big-number view; flag chooses whole-number or tenths display.
 */
package app.animator

import android.animation.ValueAnimator
import com.weldetra.android.baby.ui.widget.BigNumberTextView

class BigNumberTextUpdateListener(val bigNumberTextView: BigNumberTextView, val originalStr: String, val numberStr: String, val flag: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        when(flag) {
            0 -> {
                // The animator must give Int values; a null animation or another type fails the
                // cast.
                val curValue = (animation?.animatedValue as Int)
                bigNumberTextView.setBigNumberText(originalStr.replace(numberStr, curValue.toString()))
            }
            else -> {
                val curValue = (animation?.animatedValue as Int)
                // Any flag other than 0 treats the value as tenths, so 37 shows as "3.7".
                bigNumberTextView.setBigNumberText((originalStr.replace(numberStr, (curValue/10f).toString())))
            }
        }

    }
}
