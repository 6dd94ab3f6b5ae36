/*
 * Starts the fly animation for a grid ingredient only when it is not already selected; a selected
 * one ignores the click. The start is posted to the icon, so it runs from the view's queue after
 * this click handler returns.
 */
package app.baby

import android.view.View

import com.weldetra.android.baby.databinding.ChooseIngreGridItemAddBinding
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.model.Ingredient

class IngredientItemClickListener(val selected: Boolean, val activity: ChooseIngredientActivity,
                                  val ingredient: Ingredient, val position: Int,
                                  val binding: ChooseIngreGridItemAddBinding) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(activity) {
            if (!selected) {
                val img = binding.icon
                img.post(IngredientFlyStarter(position, img, activity, ingredient))
            }
        }
    }
}
