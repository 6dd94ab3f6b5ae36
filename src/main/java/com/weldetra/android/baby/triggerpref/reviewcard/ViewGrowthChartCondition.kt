package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.baby.popup.BaseReviewCardCondition
import com.weldetra.android.baby.popup.ScenarioPopupImpl

/**
 * The review-card condition for viewing the growth chart (ScenarioPopupImpl's list). Written from
 * its caller.
 */
class ViewGrowthChartCondition(val context: Context, group: ScenarioPopupImpl) :
    BaseReviewCardCondition(group) {

  override fun getTypeName() = "VIEW_GROWTH_CHART"

  override fun prepare() {
    // Do nothing
  }
}
