/*
 * Declares a review-card popup that supplies its own trigger conditions, preference store and
 * cool-down test to the base popup. isReviewBlocked and finishCheck both go through getPrefs, so
 * they read and write the same review-card trigger preferences.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import com.weldetra.android.baby.triggerpref.reviewcard.NewMonthCondition
import com.weldetra.android.baby.triggerpref.reviewcard.ReceiveUpvoteCondition
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.baby.triggerpref.reviewcard.SaveLogCondition
import com.weldetra.android.baby.triggerpref.reviewcard.UploadPhotoCondition
import com.weldetra.android.baby.triggerpref.reviewcard.UpvoteCondition
import com.weldetra.android.baby.triggerpref.reviewcard.ViewGrowthChartCondition
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

class ScenarioPopupImpl(
  override val name: String,
  override val priority: Int,
  override val constraints: List<PopupConstraint>
) :
  BaseReviewCardPopup() {

  override fun getKey(popupContext: PopupContext) = "No support for now"

  override suspend fun shouldShow(context: PopupContext): Boolean {
    // the base check still runs, but scenario popups are never shown for now
    super.shouldShow(context)
    return false
  }

  override fun isReviewBlocked(context: Context): Boolean {
    // blocked once the stored cool-down date lies before today
    val reviewTime = getPrefs(context).getString("key.cool.down", "")
      .let { SimpleDate.parse(it) }
    // The parsed date is captured from the enclosing call. A null parse means not blocked, and
    // isBefore is strict, so a stored date of yesterday blocks while today's date does not.
    fun checkCoolDown(): Boolean {
      // Timber applies this tag only to the next log call on the current thread.
      Timber.tag("CheckCoolDown")
      Timber.d("scenario: %s", reviewTime?.toString())
      return if (reviewTime == null) false else reviewTime.date.isBefore(SimpleDate.now().date)
    }
    return checkCoolDown()
  }

  override fun getConditions(context: Context): List<BaseReviewCardCondition> = listOf(
    NewMonthCondition(context, this),
    UploadPhotoCondition(context, this),
    SaveLogCondition(context, this),
    ViewGrowthChartCondition(context, this),
    UpvoteCondition(context, this),
    ReceiveUpvoteCondition(context, this),
  )

  override fun getPrefs(context: Context): ReviewCardTriggerPref = ReviewCardTriggerPref.create(context)

  override fun finishCheck(context: Context) {
    // Runs once a check ends, leaving this flag false in the shared store.
    getPrefs(context).putBoolean("key.receive.enough.upvotes", false)
  }
}
