package com.weldetra.android.baby.ui.dailyLog.solid

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel.FeedRecord
import com.weldetra.android.baby.ui.dailyLog.solid.model.Ingredient
import timber.log.Timber

/**
 * Finishes a grid fly-in. It adds the ingredient with amount 0 and unit "g" unless it is already
 * chosen, then clears animatingIngredient so the grid accepts taps again.
 */
class ChooseIngredientAnimationListener(
  private val view: ImageView,
  private val activity: ChooseIngredientActivity,
  private val ingredient: Ingredient,
  private val position: Int
) : Animation.AnimationListener {
  override fun onAnimationRepeat(animation: Animation?) {
  }

  override fun onAnimationEnd(animation: Animation?) {
    view.visibility = View.GONE
    // Remove the flying icon once the animation is done
    activity.binding.rootLayout.post {
      activity.binding.rootLayout.removeView(view)
    }

    // Try find the record whether already exists
    val record = activity.viewModel.selectedIngredients.find {
      it.ingredient.id == ingredient.id
    }
    // Add the ingredient only if it isn't chosen yet.
    if (record == null) {
      // "g" matches Unit.g's label. Amount 0 makes the list show the hint until a serving is
      // entered.
      activity.viewModel.selectedIngredients.add(
          FeedRecord(ingredient, 0f, "g")
      )

      // Update gridView.
      activity.gridAdapter.notifyItemChanged(position)
      // Update list.
      activity.updateSelectionCount()
    }

    // Clear the ingredient being animated
    activity.animatingIngredient = null
    Timber.d("@@@ end ${view.translationX} ${view.translationY}")
  }

  override fun onAnimationStart(animation: Animation?) {
    view.visibility = View.VISIBLE
  }
}
