/*
 * Handles a tap on one feed-type button of the monthly card. It marks that button alone as
 * selected, points the bubble arrow at it and shows the type's name and colour. It then redraws
 * three bars from the type's entry in typeTriples, all scaled by barScale: last month in the
 * type's colour, and this month and next month in purple. If the map has no entry for the type,
 * only the selection, arrow and name change.
 */
package app.forecast.ui

import android.view.View
import androidx.core.view.isVisible
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ForecastFeedMonthlyCardBinding
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.forecast.ForecastFeedType
import com.weldetra.android.baby.ui.widget.DividableBar
import com.weldetra.android.baby.util.BabyCompat
import app.ads2.ClickDispatcher

class MonthlyCardClickListener(
  private val types: Set<ForecastFeedType>,
  private val binding: ForecastFeedMonthlyCardBinding,
  private val typeTriples: Map<ForecastFeedType, Triple<Number, Number, Number>>,
  private val feedType: ForecastFeedType,
  private val activity: ForecastActivity,
  private val barScale: Float
) : View.OnClickListener {

  override fun onClick(view: View) {
    // Only the first types.size children are cleared, one per type, before the tapped view is
    // selected.
    types.indices.forEach { index ->
      binding.feedTypeSelector.getChildAt(index).isSelected = false
    }
    view.isSelected = true

    // This gives the arrow's x position. For a button at left 40 with width 80 inside a selector
    // at left 16, the result is 40 + 40 + 16 = 96; with the bubble at left 8, the indicator gets
    // 88.
    val arrowCenterX = view.left + view.width / 2f + binding.feedTypeSelector.left
    binding.bubbleBorder.setIndicator(arrowCenterX - binding.bubbleBorder.left)

    binding.typeName.run {
      setTextColor(BabyCompat.getColor(resources, feedType.logColor))
      setText(feedType.labelRes)
    }

    typeTriples[feedType]?.let { (lastMonth, currentMonth, nextMonth) ->
      val (amount, labelResId) = activity.formatFeedAmount(lastMonth.toFloat(), feedType)
      binding.yourBabyThisMonthBar.setItems(listOf(
        DividableBar.DividedItem(lastMonth.toFloat(), amount, labelResId,
          BabyCompat.getColor(activity.resources, feedType.logColor))
      ), barScale)

      val (amount2, labelResId2) = activity.formatFeedAmount(currentMonth.toFloat(), feedType)
      binding.glowBabyThisMonthBar.setItems(listOf(
        DividableBar.DividedItem(currentMonth.toFloat(), amount2, labelResId2,
          BabyCompat.getColor(activity.resources, R.color.purple))
      ), barScale)

      val (amount3, labelResId3) = activity.formatFeedAmount(nextMonth.toFloat(), feedType)
      binding.glowBabyNextMonthBar.setItems(listOf(
        DividableBar.DividedItem(nextMonth.toFloat(), amount3, labelResId3,
          BabyCompat.getColor(activity.resources, R.color.purple))
      ), barScale)

      // Only last month's value decides the empty hint. When it is zero, the hint gets a
      // background chosen by the type's ordinal and the log button gets a ClickDispatcher for this
      // type. Otherwise the hint is hidden.
      val emptyFeed = lastMonth.toFloat() == 0f
      binding.emptyFeedMonthlyHint.run {
        if (emptyFeed) {
          setBackgroundResource(when (feedType.ordinal) {
            0 -> R.drawable.bg_round_corner_pale_red
            1 -> R.drawable.bg_round_corner_pale_yellow
            else -> R.drawable.bg_round_corner_pale_blue
          })
          binding.logFeedMonthlyButton.setOnClickListener(ClickDispatcher(12,
            activity,
            feedType))
        }
        isVisible = emptyFeed
      }
    }
  }
}
