/*
 * Decides whether to show an insight popup for the active baby and, when it does, records the view
 * and opens ComparativeDataActivity. shouldShow runs first: it applies a time-of-day gate, a limit
 * of three popups a day and per-type weekly quotas read from a JSON PopupBrief. It then picks a
 * type and writes week, babyId, popupType and scrollToComparativeDataSection into
 * popupContext.extras. show reads those extras back, so it only works after shouldShow returned
 * true. State is shared through per-baby InsightsPrefs keys ("popup_viewed_types", "popup_brief")
 * and InsightPopupManager's previous and android popup types.
 */
package com.weldetra.android.baby.popup

import android.text.TextUtils
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.util.MoshiExtension
import com.weldetra.android.trion.data.SimpleDate as TrionSimpleDate
import timber.log.Timber
import java.util.Calendar

class InsightPopupImpl(override val name: String, override val priority: Int) :
    Popup {

  override fun show(popupContext: PopupContext) {
    // Each extra is written by shouldShow; checkNotNull throws IllegalStateException if show runs
    // without a successful shouldShow on the same context.
    val type = checkNotNull(popupContext.extras["popupType"]) as String
    val babyId = checkNotNull(popupContext.extras["babyId"]) as Long
    val scrollToComparativeDataSection =
        checkNotNull(popupContext.extras["scrollToComparativeDataSection"]) as Boolean
    val week = checkNotNull(popupContext.extras["week"]) as Int
    val context = popupContext.context
    val insightsPrefs = InsightsPrefs(context)

    val dateStr = SimpleDate.today().toString()

    val sharedPreferenceKey = insightsPrefs.buildSharedPreferenceKey(
        "popup_viewed_types", babyId)
    val popupViewedTypes = insightsPrefs.getStringSet(sharedPreferenceKey, emptySet())
    // Entries are today's date string with the type appended; keeping only today's prefix drops
    // earlier days, and re-adding a type already viewed today leaves the set unchanged.
    popupViewedTypes
        .filter { it.startsWith(dateStr) }
        .toMutableSet()
        .plus("$dateStr$type")
        .let { insightsPrefs.setPopupViewedTypes(sharedPreferenceKey, it) }

    InsightPopupManager.updatePreviousPopupType()
    val comparativeDataType = ComparativeDataType.fromName(type)

    insightsPrefs.setComparativeDataScrolled(comparativeDataType)
    insightsPrefs.setComparativeDataVisited(comparativeDataType)

    val today = TrionSimpleDate.today()
    val todayString = today.toString()
    val calendar = today.toGregorianCalendar()
    // Setting DAY_OF_WEEK to firstDayOfWeek gives the start of the current week, so all days of
    // one week share the label that weekly counts are keyed by.
    calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
    val firstDayOfWeekString = TrionSimpleDate.fromCalendar(calendar).toString()

    val popupBrief = loadPopupBrief(todayString, babyId, insightsPrefs)
    popupBrief.let {
      val dayBrief = it.dayBrief
      // The day count restarts at 1 when the stored label is not today, otherwise it is
      // incremented; shouldShow compares it against three.
      if (dayBrief.timeLabel == todayString) {
        dayBrief.count += 1
      } else {
        dayBrief.timeLabel = todayString
        dayBrief.count = 1
      }

      // A type missing from weekBriefs gets an entry with count 0 and this week's label, so the
      // branch below raises it to 1.
      var weekBrief = it.weekBriefs.find { brief -> brief.type == type }
      if (weekBrief == null) {
        weekBrief = TimeAndCount(0, firstDayOfWeekString, type)
        it.weekBriefs.add(weekBrief)
      }
      weekBrief?.let { brief ->
        if (brief.timeLabel == firstDayOfWeekString) {
          brief.count += 1
        } else {
          brief.timeLabel = firstDayOfWeekString
          brief.count = 1
        }
      }
    }

    val json =
        MoshiExtension.moshi.adapter(PopupBrief::class.java).toJson(popupBrief)
    insightsPrefs.putString(insightsPrefs.buildSharedPreferenceKey("popup_brief", babyId), json)

    context.startActivity(ComparativeDataActivity.newIntent(
        context, week, type, null, scrollToComparativeDataSection, "popup"))
  }

  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    val babyPref = BabyPref(popupContext.context)
    val babyId = babyPref.getBabyId(-1L)

    // HOUR_OF_DAY runs 0..23, so any time from midnight to 5:59 blocks the popup, as does a
    // missing baby ID (default -1).
    if (Calendar.getInstance()[Calendar.HOUR_OF_DAY] <= 5 || babyId < 0) {
      Timber.d("$name-$babyId: cannot popup because if the time limit or null babyId")
      return false
    }

    val insightsPrefs = InsightsPrefs(popupContext.context)


    val today = TrionSimpleDate.today()
    val todayString = today.toString()
    val calendar = today.toGregorianCalendar()
    calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
    val firstDayOfWeekString = TrionSimpleDate.fromCalendar(calendar).toString()

    val popupBrief = loadPopupBrief(todayString, babyId, insightsPrefs)

    val popupsAvailable = mutableSetOf<String>()

    val numTypesShowInWindow =
        popupBrief.dayBrief.let { if (it.timeLabel == todayString) it.count else 0 }

    // at most 3 popups a day
    if (numTypesShowInWindow < 3) {
      //user created time
      val userCreatedTime = UserPref(popupContext.context).timeCreated
      // The creation time is compared in seconds and must be positive and not later than now.
      if (userCreatedTime > 0 && userCreatedTime <= System.currentTimeMillis() / 1000) {

        val daysToCreated = today.daysSince(TrionSimpleDate.fromTimestamp(userCreatedTime))
        check(daysToCreated >= 0)

        // Weekly quota by account age: on the creation day any count passes, for days 1..30 a
        // count of 0 or 1 passes, later only 0; e.g. on day 40 a type shown once this week fails.
        fun TimeAndCount.ok(): Boolean {
          if (daysToCreated == 0) return true
          return when (daysToCreated) {
            in 1..30 -> this.count <= 1
            else -> this.count <= 0
          }
        }

        val allTypes = ComparativeDataType.values().map { it.name }

        // types whose popups this week already used up their quota
        popupBrief.weekBriefs.filter {
          // Only entries labeled with this week's start are checked, so counts from earlier weeks
          // never exhaust a type.
          it.timeLabel == firstDayOfWeekString && !it.ok()
        }.map { it.type }.also {
          popupsAvailable += allTypes.filterNot { type -> it.contains(type) }
        }
      } else {
        Timber.e("Invalid user created time!")
      }
    }

    if (popupsAvailable.isEmpty()) {
      Timber.d("$name-$babyId: cannot popup because of no popup quota")
      return false
    }

    val week = babyPref.currentWeekOfPregOrAge ?: -1

    if (week < 0) {
      Timber.d("$name-$babyId: cannot popup because of invalid week")
      return false
    }

    // These are written before a candidate is chosen, so they remain set even when shouldShow
    // returns false.
    popupContext.extras["week"] = week
    popupContext.extras["babyId"] = babyId

    val dayStr = SimpleDate.today().toString()
    val sharedPreferenceKey = insightsPrefs.buildSharedPreferenceKey(
        "popup_viewed_types", babyId)
    val todayPopupViewedTypes = insightsPrefs.getStringSet(sharedPreferenceKey, emptySet())
        .filter { it.startsWith(dayStr) }.map { it.replace(dayStr, "") }
    val previousType = InsightPopupManager.previousPopupTypeInfo?.first

    var candidate = ""
    var scrollToComparativeDataSection = false

    // The previous type wins if not viewed today and still within quota, and opens without
    // scrolling to the comparative data section.
    if (previousType != null && !todayPopupViewedTypes.contains(previousType)
        && popupsAvailable.contains(previousType)) {
      candidate = previousType
      scrollToComparativeDataSection = false
    } else if (!PremiumManager.canShowPremiumInsights()) {
      // Tried only when premium insights cannot be shown, under the same two conditions, and opens
      // scrolled to the comparative data section.
      val android = InsightPopupManager.androidPopupTypeInfo?.first
      if (android != null
          && !todayPopupViewedTypes.contains(android)
          && popupsAvailable.contains(android)) {
        candidate = android
        scrollToComparativeDataSection = true
      }
    }

    // No candidate leaves popupType unset, so show must not follow.
    if (candidate.isEmpty()) {
      Timber.d("$name-$babyId: cannot popup because of no popup")
      return false
    }

    popupContext.extras["popupType"] = candidate
    popupContext.extras["scrollToComparativeDataSection"] = scrollToComparativeDataSection
    return true
  }

  /**
   * Returns the stored brief, or a fresh one labeled today with count 0 and no weekly entries when
   * nothing or an empty string is stored; unparsable JSON throws.
   */
  fun loadPopupBrief(dayStr: String, babyId: Long, insightsPrefs: InsightsPrefs): PopupBrief {
    val popupBrief: PopupBrief
    val json = insightsPrefs.getString(
        insightsPrefs.buildSharedPreferenceKey("popup_brief", babyId), null)
    if (!TextUtils.isEmpty(json)) {
      val briefTypeAdapter = MoshiExtension.moshi.adapter(PopupBrief::class.java)
      popupBrief = briefTypeAdapter.fromJson(json!!)!!
    } else {
      popupBrief = PopupBrief(TimeAndCount(0, dayStr), mutableSetOf())
    }
    return popupBrief
  }

  override fun getKey(popupContext: PopupContext): String = "reset $name"

  override val constraints: List<PopupConstraint> = listOf()
}
