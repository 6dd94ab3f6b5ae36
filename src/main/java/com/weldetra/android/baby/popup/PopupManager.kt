/*
 * Chooses and shows at most one popup per page session from a fixed group of candidates. showPopup
 * looks up the group by key, asks it to resolve a popup from the PopupContext, and calls show2 on
 * the result. It then stores the page session id in memory, so a later call with the same id is
 * refused and logged. reset clears the persisted popup preferences instead.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.weldetra.log.Blaster
import kotlinx.coroutines.runBlocking
import timber.log.Timber

object PopupManager {

  /**
   * The candidates reach SimpleControlGroup in this order, together with the key "home" and the
   * number 0.
   */
  private val group =
    SimpleControlGroup(
      listOf(
        WhatIsNewPopupImpl,
        TutorialPopupImpl,
        ServerPremiumPopupImp,
        AfterLogControlGroup,
        LogAllButtonTipImp,
        AfterTimerAdsPopup,
        AfterFeedCardClickAdsPopup,
        FeedingAnalysisPopupImpl,
        NewReviewCardPopup,
        RatingPopup,
        AnnouncePopupControlGroup("announce", 9),
        InsightPopupImpl("insight", 10)
      ),
      "home",
      0
    )
  /**
   * "home" is the only key, so any other groupKey finds no group and showPopup returns false.
   */
  val popupGroupMap = mapOf(
    "home" to group
  )

  fun reset(context: Context) {
    // Blocks the calling thread until every key in the popup DataStore is removed.
    // lastPageSessionId is left as it is.
    runBlocking {
      context.popStore.edit {
        it.clear()
      }
    }
  }

  /**
   * Returns true only when a popup was resolved and shown. Example: a call with "A" shows
   * RatingPopup and records "A", so a second call with "A" returns false. If the first popup had
   * been WhatIsNewPopupImpl, a second call with "A" could still show one.
   */
  suspend fun showPopup(pageSessionId: String, groupKey: String, popupContext: PopupContext): Boolean {
    // On the first call lastPageSessionId is null, so any id passes.
    if (lastPageSessionId == pageSessionId) {
      Timber.d("showPopup same pageSessionId")

      Blaster.logEvent(
        "APP_LAUNCH_POPUP",
        mapOf(
          "number_value" to "0",
          "session_name" to popupContext.sessionName,
          "success" to "0",
          "page_type" to "root",
          "reason" to "showPopup same pageSessionId"
        )
      )
      return false
    }
    Timber.d("showPopup try pop")
    System.currentTimeMillis()
    val topPopup = popupGroupMap[groupKey]?.resolvePopup(popupContext)
    if (topPopup != null) {
      topPopup.show2(popupContext)
      // These two popups do not use up the page session.
      if (topPopup is WhatIsNewPopupImpl || topPopup is TutorialPopupImpl) {
        // do nothing
      } else {
        lastPageSessionId = pageSessionId
      }
      topPopup.name
    }

    return topPopup != null
  }

  /**
   * Kept only in memory, so it is lost when the process ends.
   */
  private var lastPageSessionId: String? = null
}
