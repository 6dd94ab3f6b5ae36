/*
 * Runs the popup group shown after a log entry. It lets the shared constraints and a pending card
 * type decide whether to show, and lets the base class choose a popup from the ordered candidate
 * list. It clears the card type once a popup resolves, and caches today's logs, feed data and
 * milestones for candidates until the card type changes.
 */
package com.weldetra.android.baby.popup

import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.properties.Delegates

object AfterLogControlGroup : SimpleControlGroup(
  listOf(
    PLogLimitation,
    PProductPromo,
    PFreetrial,
    PIAd,
    PInsight,
    PFeedAnalysis,
    PPattern
  ),
  "after_log_popups",
  3
), FeaturePromoPop {
  /**
   * A null value means the next getCachedLogsToday call queries storage again.
   */
  private var cachedLogs: Triple<List<BabyLog>, List<BabyFeedData>, List<Milestone>>? = null

  // changing the card type invalidates the cached logs
  var afterLogCardType: TMLCardLogType? by Delegates.observable(null) { _, _, _ ->
    cachedLogs = null
  }

  override val keyPrefix: String = groupName

  override suspend fun shouldShow(context: PopupContext): Boolean {
    if (!checkConstraints(context)) {
      return false
    }
    // The card type is read once, so the logged value and the check can differ if it changes
    // concurrently.
    val cardType = afterLogCardType
    Timber.d("canPop $afterLogCardType")
    return cardType != null
  }

  override suspend fun resolvePopup(context: PopupContext): Popup? {
    val popup = super.resolvePopup(context)
    if (popup != null) {
      // Clearing the card type also drops the cache, so no further popup shows until a new log
      // sets it.
      afterLogCardType = null
    }
    return popup
  }

  suspend fun getCachedLogsToday(
    context: PopupContext
  ): Triple<List<BabyLog>, List<BabyFeedData>, List<Milestone>> {
    if (cachedLogs == null) {
      // With no baby, empty lists are returned and nothing is cached, so later calls retry.
      val baby = context.baby ?: return Triple(listOf(), listOf(), listOf())
      val babyId = baby.babyId
      cachedLogs = withContext(Dispatchers.IO) {
        context.timeLinePageLoader.run {
          SimpleDate.now().let {
            Triple(
              queryBabyLogs(babyId, it, it),
              queryFeedData(
                babyId,
                it.plusDays(1).toEpochSeconds() - 1L,
                it.toEpochSeconds()
              ),
              queryMilestones(babyId, it, it)
            )
          }
        }
      }
    }

    return checkNotNull(cachedLogs)
  }

  override fun getKey(popupContext: PopupContext): String {
    // Every key lookup blocks the calling thread while the store is cleared.
    runBlocking {
      // clear the store
      clearStore(popupContext.context)
    }
    return "reset $groupName"
  }
}
