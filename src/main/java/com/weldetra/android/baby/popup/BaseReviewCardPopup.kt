/*
 * A template for review-card popups whose subclasses supply the block check, conditions, trigger
 * prefs and finish hook. shouldShow prepares the conditions, maps the first selected type name to
 * a ReviewCardType, stores it in extras["type"] and asks the prefs. show reads that type back, so
 * shouldShow must run first.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardType

abstract class BaseReviewCardPopup : Popup {
  abstract fun isReviewBlocked(context: Context): Boolean
  abstract fun getConditions(context: Context): List<BaseReviewCardCondition>

  abstract fun getPrefs(context: Context): ReviewCardTriggerPref

  abstract fun finishCheck(context: Context)

  override suspend fun shouldShow(context: PopupContext): Boolean {
    val blocked = isReviewBlocked(context.context)
    val activityContext = context.context
    val canShow = if (!blocked) {
      val conditions = getConditions(activityContext)
      // Every condition is prepared and logged, but none is selected.
      conditions.filter {
        it.prepare()
        it.logCheckResult(false)
        false
      }
        .let {
          val s = it.firstOrNull()
            ?.getTypeName()
          val typeName = s

          if (typeName != null) {
            // A name that matches no enum constant falls back to HOME_PAGE.
            val reviewCardType = ReviewCardType.values().firstOrNull {
              it.name == typeName
            } ?: ReviewCardType.HOME_PAGE

            context.extras["type"] = reviewCardType
            getPrefs(activityContext)
              .shouldShow(activityContext, typeName)
          } else false
        }
    } else false
    // Runs whether or not review is blocked.
    finishCheck(activityContext)
    // canShow is computed first, so conditions and finishCheck run even when the base check fails.
    return super.shouldShow(context) && canShow
  }

  final override fun show(popupContext: PopupContext) {
    super.show(popupContext)
    val context = popupContext.context
    getPrefs(context).run {
      val activity = context as FragmentActivity
      // Throws IllegalStateException if shouldShow never stored a type.
      val storedType = checkNotNull(popupContext.extras["type"])
      val type = storedType as ReviewCardType

      // The "key.popup.shown" pref lets the card show at most once, and only before the activity
      // state is saved.
      if (!getBoolean("key.popup.shown", false) && !activity.supportFragmentManager.isStateSaved) {
        putBoolean("key.popup.shown", true)
        ReviewCardPopup.newInstance(type).show(activity.supportFragmentManager, "review card")
      }
    }
  }
}
