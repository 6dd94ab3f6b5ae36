/*
 * Scales each number listed in numArr by the animator's current percent and shows the rebuilt
 * string in the big-number view, so every figure in originalStr counts up together from zero to
 * its full value.
 */
package app.animator

import android.animation.ValueAnimator
import com.weldetra.android.baby.ui.widget.BigNumberTextView
import java.text.DecimalFormat

class BigNumberPercentListener(val originalStr: String, val numArr: ArrayList<String>, val bigNumberTextView: BigNumberTextView, val decimalFormat: DecimalFormat) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {

        // Each frame starts again from the original text, so replacements never build on the
        // previous frame's numbers.
        var curstr: String = originalStr
        val scrollAmount = animator.animatedValue as Int
        numArr.forEach {
            if (!it.contains(".")) {
                // Whole numbers use integer math and truncate: "45" at 50 percent gives 45 * 50 /
                // 100 = 22.
                val num = it.toInt() * scrollAmount / 100
                curstr = curstr.replace(it, num.toString())
            } else {
                // Decimal numbers are scaled as Float and shown through decimalFormat, so "2.5" at
                // 40 percent gives 1.0 in that format.
                val num = decimalFormat.format((scrollAmount * it.toFloat())/100)
                curstr = curstr.replace(it, num)
            }
        }
        bigNumberTextView.setBigNumberText(curstr)
    }
}
