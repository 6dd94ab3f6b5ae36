/*
 * Review card condition for the RECEIVE_UPVOTE type. Before the base class logs a check result, it
 * records the trigger count and the stored enough-upvotes flag. prepare has no setup work.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.baby.popup.BaseReviewCardCondition
import com.weldetra.android.baby.popup.ScenarioPopupImpl
import timber.log.Timber

class ReceiveUpvoteCondition(val context: Context, group: ScenarioPopupImpl) :
    BaseReviewCardCondition(group) {

  override fun getTypeName() = "RECEIVE_UPVOTE"

  override fun logCheckResult(checkResult: Boolean) {
    // The flag defaults to false when its key was never written.
    Timber.tag("RECEIVE_UPVOTE").d("trigger times: %d, receive upvote: %s",
        ReviewCardTriggerPref.create(context).getTriggerTimes("RECEIVE_UPVOTE"),
        ReviewCardTriggerPref.create(context).getBoolean2(
            ReviewCardTriggerPref.KEY_RECEIVE_ENOUGH_UPVOTES, false).toString())
    super.logCheckResult(checkResult)
  }

  override fun prepare() {
    // Do nothing
  }

}
