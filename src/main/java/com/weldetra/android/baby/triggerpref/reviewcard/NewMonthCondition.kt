/*
 * Review card condition for the NEW_MONTH type, whose type name matches the ReviewCardType
 * constant. Before the base class logs a check result, it records the stored new-month state.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.baby.popup.BaseReviewCardCondition
import com.weldetra.android.baby.popup.ScenarioPopupImpl
import timber.log.Timber

class NewMonthCondition(val context: Context, group: ScenarioPopupImpl) :
    BaseReviewCardCondition(group) {

  override fun getTypeName() = "NEW_MONTH"

  override fun logCheckResult(checkResult: Boolean) {
    // The checked flag is written by ReviewCardPopup when the baby's month changes, and it reads
    // as false while unset.
    Timber.tag("NEW_MONTH").d("trigger times: %d, hasChecked: %s",
        ReviewCardTriggerPref.create(context).getTriggerTimes("NEW_MONTH"),
        ReviewCardTriggerPref.create(context).getBoolean2(
            ReviewCardTriggerPref.KEY_NEW_MONTH_CHECKED, false))
    super.logCheckResult(checkResult)
  }

  override fun prepare() {
    // Do nothing
  }

}
