/*
 * Decides whether to show the rating dialog and shows it. shouldShow runs the base checks, then
 * rejects the day the user record was created, a 45-day cooldown after the last shown date, and
 * days with no logs for the active baby. show2 stores today as the shown date, which the cooldown
 * later reads.
 */
package com.weldetra.android.baby.popup

import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.pref.ReviewPrefs
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.triggerpref.reviewcard.NewRatingPopup
import org.joda.time.LocalDate
import timber.log.Timber

object RatingPopup : Popup {
  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    if (!super.shouldShow(popupContext)) {
      return false
    }

    val today = SimpleDate.today()
    // timeCreated is treated as seconds and scaled to the milliseconds LocalDate expects.
    val babyDob = UserPref(popupContext.context).timeCreated.let {
      LocalDate(it * 1000L)
    }
    if (SimpleDate(babyDob) == today) {
      Timber.d("rating popup, fail for first day")
      return false
    }

    val lastReviewTime = ReviewPrefs(popupContext.context).getPopupedDate()
    // A popup shown 44 days ago still blocks; at 45 days it passes.
    if (lastReviewTime != null && today.daysSince(lastReviewTime) < 45) {
      Timber.d("rating popup, fail for cool down 45 days")
      return false
    }

    val logConfManager = popupContext.logConfManager
    val activeBabyId = popupContext.baby!!.babyId
    val todayLogCount =
      logConfManager.getDailyLogSummaryCacheFirst(activeBabyId, SimpleDate.today().toString()).totalLogCount
    Timber.d("rating popup, today log count: $todayLogCount")
    return todayLogCount > 0
  }

  override val name: String = "rating"

  override val constraints: List<PopupConstraint> =
    listOf(PopupConstraint.NIGHT_PROTECTION, PopupConstraint.SESSION_PROTECTION)

  override val priority: Int = 0

  // Shares the reset command of the review card popup.
  override fun getKey(popupContext: PopupContext): String {
    return "reset review_card"
  }

  override fun show2(popupContext: PopupContext) {
    val baseActivity = popupContext.context as AppCompatActivity
    val fragmentManager = baseActivity.supportFragmentManager
    // After state is saved, showing a dialog would throw, so the dialog is skipped and no date is
    // stored.
    if (!fragmentManager.isStateSaved) {
      ReviewPrefs(popupContext.context).let {
        it.putString(it.popupedKey, SimpleDate.today().toString())
      }
      NewRatingPopup().show(
        fragmentManager,
        "review card"
      )
    }
    super.show2(popupContext)
  }
}
