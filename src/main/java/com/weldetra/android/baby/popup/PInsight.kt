/*
 * Decides whether to open the comparative insight screen after a log, then opens it. shouldShow
 * rejects the popup if the screen was viewed or the popup already shown today, if there is no baby
 * or baby week, or if the week is 52 or more. It also rejects a fourth or later showing within the
 * same week under a day-range cap. Otherwise it needs enough qualifying logs today and a free
 * user. show2 launches the screen and, when a baby exists, saves the per-baby store, its own pop
 * date and the control group's pop date before recording the showing.
 */
package com.weldetra.android.baby.popup

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.newhome.timeline.getBabyWeek
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.runBlocking
import timber.log.Timber

object PInsight : Popup, FeaturePromoPop {
  const val popupName = "after_log_popups_feature_promo_insight"

  override val keyPrefix: String
    get() = popupName
  override val priority: Int = 3

  override val constraints: List<PopupConstraint> = listOf(PopupConstraint.NIGHT_PROTECTION)

  override val name: String
    get() = popupName

  override fun getKey(popupContext: PopupContext): String {
    // runBlocking clears the stored state synchronously on the caller's thread before the key is
    // returned.
    runBlocking { clearStore(popupContext.activity) }
    return "reset $popupName"
  }

  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    Timber.d("canPop $popupName")
    with(popupContext) {
      val context = popupContext.activity
      val viewDate = viewDate(context)
      if (viewDate == SimpleDate.now()) {
        Timber.d("canPop no: viewToday")
        return false
      }
      val popDate = popDate(context)
      if (popDate == SimpleDate.now()) {
        Timber.d("canPop no: poppedToday")
        return false
      }

      val babyWeek = baby?.getBabyWeek()
      val baby = baby

      if (baby == null) {
        Timber.d("canPop no: no baby")
        return false
      }

      val babyPop = baby.takeIf { babyWeek != null }
          ?: run {
            Timber.d("canPop no: baby week")
            return false
          }

      if (babyWeek!! >= 52) {
        Timber.d("canPop no: baby week >= 52")
        return false
      }

      val (babyWeekToday, popTimesToday) = readStoreAtBaby(context, babyPop)
      // Example: popTimesToday = 2 is still under the cap in days 0 until 7 (2 < 3) but not in
      // days 7 until 30 (2 < 2 fails).
      val underPopCap = when {
        context.isInDayRange(0 until 7) -> popTimesToday < 3
        context.isInDayRange(7 until 30) -> popTimesToday < 2
        else -> popTimesToday < 1
      }
      // The cap applies only when the stored week matches the current week, so a new baby week
      // skips it.
      if (babyWeek == babyWeekToday && !underPopCap) {
        Timber.d("canPop no: reachPopCap babyWeek:$babyWeek popTimes:$popTimesToday")
        return false
      }

      // The count must exceed this target. For example, if the activity was created within a day,
      // the target is 1 and at least 2 qualifying logs are needed.
      val targetLogCount = if (popupContext.activity.isCreatedWithinDay()) 1 else 2

      val (logs, feeds, milestones) = AfterLogControlGroup.getCachedLogsToday(
          popupContext)
      // Feeds of type 5 or 6 are excluded, and milestone entries count only when isMilestone is
      // true.
      val avengersCount = milestones.count { it.isMilestone } +
          feeds.count { it.feedType !in setOf(5, 6) }

      val champion = avengersCount +
          logs.count { it.key in setOf("sleep", "diaper", "symptom", "temperature", "tummy", "play", "bath") }

      Timber.d(
          "canPop $popupName logCount:$champion targetLogCount:$targetLogCount")

      val isFreeUser = !isPremium
      Timber.d("free user")
      return checkConstraints(popupContext) && champion > targetLogCount && isFreeUser
    }
  }

  override fun show2(popupContext: PopupContext) {
    val context = popupContext.activity
    context.startActivity(ComparativeDataActivity.newIntent(context, pageSource = "log_insight_popup"))
    // The screen opens even with no baby, but the stores and recordShown update only when a baby
    // exists.
    popupContext.baby?.let {
      runBlocking {
        saveStoreAtBabyToday(context, it)
        savePopDateToday(context)
        AfterLogControlGroup.savePopDateToday(context)
      }
      super.recordShown(popupContext)
    }
  }
}
