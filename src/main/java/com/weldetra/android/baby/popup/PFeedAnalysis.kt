/*
 * Decides whether to show a promo that opens the feeding analysis screen after a feeding log, and
 * opens that screen when asked. shouldShow first rejects when a stored view date or pop date is
 * today. It then applies a per-baby-week pop cap and a minimum count of today's cached logs. The
 * last checks are the popup constraints, the card type of the log just made and whether the user
 * is free. show2 opens the activity and then writes the per-week count and the pop dates that
 * shouldShow reads on later calls.
 */
package com.weldetra.android.baby.popup

import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisActivity
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.getBabyWeek
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.runBlocking
import timber.log.Timber

object PFeedAnalysis : Popup, FeaturePromoPop {

  private const val popupName = "after_log_popups_feature_promo_feed_analysis"
  private const val preferenceKey = "after_log_popups_feature_promo_feed_analysis"

  override val name: String
    get() = popupName
  override val keyPrefix: String
    get() =  preferenceKey

  override val priority: Int = 4

  /**
   * Clears this popup's store inside runBlocking before returning the key, so every getKey call
   * blocks the calling thread and wipes the counts that shouldShow reads.
   */
  override fun getKey(popupContext: PopupContext): String = runBlocking {
    clearStore(popupContext.context)
    "reset $popupName"
  }

  override val constraints = listOf(PopupConstraint.NIGHT_PROTECTION)

  override suspend fun shouldShow(context: PopupContext): Boolean {
    val viewDate = viewDate(context.context)
    if (viewDate != null && viewDate == SimpleDate.now()) {
      Timber.d("canPop no: viewToday")
      return false
    } else {
      val popDate = popDate(context.context)
      if (popDate != null && popDate == SimpleDate.now()) {
        Timber.d("canPop no: poppedToday")
        return false
      }
    }
    val baby = context.baby ?: return false
    // The pair read here holds the baby week that was last counted (first) and how many pops
    // happened in that week (second).
    val data = readStoreAtBaby(context.context, baby)
    val nowBabyWeek = baby.getBabyWeek()
    // The allowed pops per baby week depend on the day range: days 0 to 6 allow 3, days 7 to 29
    // allow 2, and later days allow 1.
    val maxPopTimes = when {
      context.context.isInDayRange(0 until 7) -> 3
      context.context.isInDayRange(7 until 30) -> 2
      else -> 1
    }
    // The cap applies only while the stored week equals the current one. With maxPopTimes 2, a
    // stored pair of (current week, 2) blocks the popup, but a pair from an older week does not.
    if (nowBabyWeek != null && nowBabyWeek == data.first && data.second >= maxPopTimes) {
      Timber.d("canPop no: reachPopCap babyWeek:$nowBabyWeek popTimes:${data.second}")
      return false
    }
    // totalLogs must be strictly greater than this cap. Within the first day one log is enough to
    // fail and two pass; afterwards at least five logs are needed.
    val cap = if (context.context.isCreatedWithinDay()) 1 else 4

    val logsInfo = AfterLogControlGroup.getCachedLogsToday(context)
    val solidLogs =
        logsInfo.first.filter {
          it.key in setOf("feed_solids", "feed_solids_v2")
        }
    // Counts every entry in the second list, plus only those entries of the first list whose key
    // is one of the two solids keys.
    val totalLogs = logsInfo.second.size + solidLogs.size

    val freeUser = !context.isPremium
    Timber.d("free user")

    val canShow = super.checkConstraints(context) && totalLogs > cap

    val newAfterLogTypeCondition =
        AfterLogControlGroup.afterLogCardType in
        setOf(
            TMLCardLogType.SOLIDS,
            TMLCardLogType.FEED_BREASTFED,
            TMLCardLogType.FEED_BOTTLE_BREAST,
            TMLCardLogType.FEED_BOTTLE_FORMULA)

    return canShow && newAfterLogTypeCondition && freeUser
  }

  override fun show2(popupContext: PopupContext) {
    val context = popupContext.context
    context.startActivity(
        FeedingAnalysisActivity.createScrollIntent(context, "log_feed_analysis_popup", false))
    // The activity is started before this null check, so with no baby the screen still opens but
    // no dates, counts or shown record are saved.
    val baby = popupContext.baby ?: return
    runBlocking {
      saveStoreAtBabyToday(context, baby)
      savePopDateToday(context)
      AfterLogControlGroup.savePopDateToday(context)
    }

    recordShown(popupContext)
  }
}
