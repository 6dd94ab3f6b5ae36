/*
 * Base for conditions of a BaseReviewCardPopup; check results are logged under the condition's
 * type name.
 */
package com.weldetra.android.baby.popup

import timber.log.Timber

abstract class BaseReviewCardCondition(val group: BaseReviewCardPopup) {
  abstract fun prepare()
  abstract fun getTypeName(): String
  open fun logCheckResult(result: Boolean) {
    Timber.tag(getTypeName())
      .d("check result:%s", result.toString())
  }
}
