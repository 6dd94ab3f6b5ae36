/*
 * Updates a monthly forecast card when a feed-type tab is clicked: it moves the selection and the
 * bubble pointer to that tab, recolors and relabels the type title, and fills three comparison
 * bars.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ForecastFeedMonthlyCardBinding
import com.weldetra.android.baby.ui.DebugForecastActivity
import com.weldetra.android.baby.ui.forecast.ForecastFeedType
import com.weldetra.android.baby.ui.widget.DividableBar
import com.weldetra.android.baby.util.BabyCompat

class MonthlyCardClickListener(
  val types: Array<ForecastFeedType>,
  val binding: ForecastFeedMonthlyCardBinding,
  val activity: DebugForecastActivity,
  val feedType: ForecastFeedType
) : View.OnClickListener {
  override fun onClick(view: View) {
    // Clears the first three selector children, so the selector must hold at least three.
    for (j in 0 until 3) {
      binding.feedTypeSelector.getChildAt(j).isSelected = false
    }
    view.isSelected = true
    // Gives the tab's center in the selector's parent coordinates, then shifts it into the
    // bubble's own frame; for example, left 100, width 60 and selector left 20 give 150, and
    // bubble left 10 puts the pointer at 140.
    val cursorX = view.left.toFloat() + view.width / 2f + binding.feedTypeSelector.left
    binding.bubbleBorder.setIndicator(cursorX - binding.bubbleBorder.left)
    val typeName: TextView = binding.typeName
    typeName.setTextColor(BabyCompat.getColor(typeName.resources, feedType.logColor))
    typeName.setText(feedType.labelRes)

    // Each bar shows a fixed value on a scale of 30; only this first bar's color follows the feed
    // type.
    binding.yourBabyThisMonthBar.run {
      setItems(
        listOf(
          DividableBar.DividedItem(
            15f, "15", " mins / session",
            BabyCompat.getColor(activity.resources, feedType.logColor)
          )
        ),
        30f
      )
    }
    binding.glowBabyThisMonthBar.run {
      setItems(
        listOf(
          DividableBar.DividedItem(
            15f, "15", " mins / session",
            BabyCompat.getColor(activity.resources, R.color.purple)
          )
        ),
        30f
      )
    }
    binding.glowBabyNextMonthBar.run {
      setItems(
        listOf(
          DividableBar.DividedItem(
            30f, "30", " mins / session",
            BabyCompat.getColor(activity.resources, R.color.purple)
          )
        ),
        30f
      )
    }
  }
}
