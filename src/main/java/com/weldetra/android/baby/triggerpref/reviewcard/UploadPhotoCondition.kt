/*
 * Review card condition for the UPLOAD_PHOTO type. Before the base class records a check result,
 * it logs the trigger count and the stored photo upload count, which is 0 when unset. prepare does
 * nothing.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.baby.popup.BaseReviewCardCondition
import com.weldetra.android.baby.popup.ScenarioPopupImpl
import timber.log.Timber

class UploadPhotoCondition(val context: Context, group: ScenarioPopupImpl) :
    BaseReviewCardCondition(group) {

  override fun getTypeName() = "UPLOAD_PHOTO"

  override fun logCheckResult(checkResult: Boolean) {
    Timber.tag("UPLOAD_PHOTO").d("trigger times: %d, uploaded times: %s",
        ReviewCardTriggerPref.create(context).getTriggerTimes("UPLOAD_PHOTO"),
        ReviewCardTriggerPref.create(context).getInt2(
            ReviewCardTriggerPref.KEY_UPLOAD_PHOTO_TIMES, 0))
    super.logCheckResult(checkResult)
  }

  override fun prepare() {
    // Do nothing
  }

}
