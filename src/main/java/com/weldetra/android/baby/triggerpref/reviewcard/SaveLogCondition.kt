/*
 * Review card condition for the DAILY_LOG type. Before the base class logs a check result, it
 * records the trigger count and the stored number of saved logs, which defaults to 0. prepare
 * needs no setup.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.baby.popup.BaseReviewCardCondition
import com.weldetra.android.baby.popup.ScenarioPopupImpl
import timber.log.Timber

class SaveLogCondition(val context: Context, group: ScenarioPopupImpl) :
    BaseReviewCardCondition(group) {

  override fun getTypeName() = "DAILY_LOG"

  override fun logCheckResult(checkResult: Boolean) {
    Timber.tag("DAILY_LOG").d("trigger times: %d, saveLogs: %d",
        ReviewCardTriggerPref.create(context).getTriggerTimes("DAILY_LOG"),
        ReviewCardTriggerPref.create(context).getInt2(
            ReviewCardTriggerPref.KEY_SAVE_LOG_TIMES, 0))
    super.logCheckResult(checkResult)
  }

  override fun prepare() {
    // Do nothing
  }

}
