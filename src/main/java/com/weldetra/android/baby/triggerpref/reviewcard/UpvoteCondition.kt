package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.baby.popup.BaseReviewCardCondition
import com.weldetra.android.baby.popup.ScenarioPopupImpl

/**
 * The review-card condition for engaging in the community by upvoting (ScenarioPopupImpl's list).
 * Written from its caller.
 */
class UpvoteCondition(val context: Context, group: ScenarioPopupImpl) :
    BaseReviewCardCondition(group) {

  override fun getTypeName() = "COMMUNITY"

  override fun prepare() {
    // Do nothing
  }
}
