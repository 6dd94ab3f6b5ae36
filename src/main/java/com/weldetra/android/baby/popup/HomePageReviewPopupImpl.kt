/*
 * A home page review-card popup with one home page condition and a period tracked in the trigger
 * prefs; isEligible always returns false here.
 */
package com.weldetra.android.baby.popup

import android.content.Context

import com.weldetra.android.baby.triggerpref.reviewcard.HomePageCondition
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardControlCache
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.trion.data.SimpleDate

class HomePageReviewPopupImpl(
    override val name: String,
    override val priority: Int
) : BaseReviewCardPopup() {
  override fun isEligible(context: Context) = false

  override fun getConditions(context: Context): List<BaseReviewCardCondition> {
    return listOf(HomePageCondition(context, this))
  }

  override fun getTriggerPref(context: Context): ReviewCardTriggerPref {
    return ReviewCardTriggerPref.get(context)
  }

  /**
   * After the base reset, starts a new period today and clears the last open date and the open-day
   * count so that counting restarts.
   */
  override fun resetPeriod(context: Context) {
    super.resetPeriod(context)
    getTriggerPref(context).apply {
      putString("key.period.start.date", SimpleDate.getToday().toString())
      putString("key.last.open.date.each.period", "")
      putInt("key.open.days.each.period", 0)
    }
  }

  /**
   * Treated as expired when the stored start date does not parse, or when the day difference
   * between today and the start reaches the cached cycle length minus one; with the default 45, a
   * difference of 44 already counts as expired.
   */
  fun isPeriodExpired(context: Context): Boolean {
    val fistOpenDate = getTriggerPref(context)
        .preferences.get().getString("key.period.start.date", "").let {
          SimpleDate.parse(it)
        } ?: return true
    return SimpleDate.getToday().differenceInDays(fistOpenDate) >=
        ReviewCardControlCache.getInt("homepage_cycle_reset_trigger", 45) - 1
  }
}
