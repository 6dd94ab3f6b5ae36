/*
 * Animates an image from a grid cell onto the activity's label text and shrinks it to the label's
 * size, but only when canViewSolid is set. All three positions are read in screen coordinates when
 * it runs. The move is measured from the animated view's own place, so the image first appears
 * over the grid cell and ends over the label. ChooseIngredientAnimationListener handles what
 * follows.
 */
package app.baby

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientAnimationListener
import com.weldetra.android.baby.ui.dailyLog.solid.model.Ingredient

class IngredientFlyRunnable(val activity: ChooseIngredientActivity,
                            val animView: ImageView,
                            val gridImage: View,
                            val ingredient: Ingredient,
                            val position: Int) : Runnable {

    override fun run() {
        with(activity) {
            if (canViewSolid) {
                val animLoc = intArrayOf(0, 0)
                animView.getLocationOnScreen(animLoc)
                val targetLoc = intArrayOf(0, 0)
                binding.labelText.getLocationOnScreen(targetLoc)
                val loc = intArrayOf(0, 0)
                gridImage.getLocationOnScreen(loc)
                val x1 = animLoc[0]
                val y1 = animLoc[1]
                // Offsets are relative to animView: with animView at x 0, the grid cell at 300 and
                // the label at 40, it moves from 300 to 40.
                val transAnim = TranslateAnimation(loc[0] - x1.toFloat(), targetLoc[0] - x1.toFloat(),
                        loc[1] - y1.toFloat(), targetLoc[1] - y1.toFloat())
                // Ratios of label size to cell size: a 100 px cell and a 50 px label give 0.5.
                // This ScaleAnimation pivots on the top-left corner.
                val scaleX = binding.labelText.width.toFloat() / gridImage.width.toFloat()
                val scaleY = binding.labelText.height.toFloat() / gridImage.height.toFloat()
                val scaleAnim = ScaleAnimation(1f, scaleX, 1f, scaleY)
                val set = AnimationSet(true).apply {
                    // Keeps the view at its end position and scale after the 500 ms run, instead
                    // of snapping back.
                    fillAfter = true
                    isFillEnabled = true
                    duration = 500L
                    interpolator = AccelerateInterpolator()
                    addAnimation(scaleAnim)
                    addAnimation(transAnim)
                    val l = ChooseIngredientAnimationListener(animView, activity, ingredient, position)
                    setAnimationListener(l)
                }
                animView.startAnimation(set)
            }
        }
    }
}
