/*
 * Builds the activity insight card for a timeline item, comparing this baby's tummy-time, play or
 * bath figures with comparison figures from comparativeDataCache, for babies up to 52 weeks old.
 * createInsight branches on logType, sets the title and comparativeType fields, and fills two
 * lists of (number, unit label) pairs: daily for this baby and weekly for the comparison. Each
 * shown minute count is the cache value divided by 60 and rounded. The tummy-time branch reads and
 * writes a user preference to choose which of two measures to show. The result is a
 * TMLActivityInsight that also carries weeksOld, freeStatus and insightOpen from
 * TMLInsightBuilder.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.BathDataCache
import com.weldetra.android.baby.event.PlaytimeDataCache
import com.weldetra.android.baby.event.TummyDataCache
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment
import com.weldetra.android.baby.ui.insight.comparative.AllFilter
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.TMLActivityInsight
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogPlayCommon
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.round

class TMLActivityInsightBuilder(
    context: Context,
    baby: Baby,
    private val logType: TMLCardLogType,
    isPremium: Boolean
) : TMLInsightBuilder(context, baby, isPremium) {

  /**
   * Stays empty for log types outside the three handled branches. Because it is a field, a value
   * set by one call remains on this instance for later calls.
   */
  private var title: String = ""
  /**
   * The ACTIVITY branch never assigns this, so that card keeps whatever value the field already
   * holds.
   */
  private var comparativeType = ComparativeDataType.TUMMY_TIME

  override fun createInsight(item: TMLItem): TMLData? {
    // Babies older than 52 weeks get no insight card.
    if (weeksOld > 52) return null

    val daily: List<Pair<String, String>>
    val weekly: List<Pair<String, String>>
    val filter = AllFilter()
    val logData = item.data
    when (logType) {
      TMLCardLogType.ACTIVITY -> {
        val tummyCache = comparativeDataCache.getYourBabyTummyTimeDataNoCache(weeksOld, false)
        val tummyComparison =
            comparativeDataCache.getGlowBabyTummyTimeData(weeksOld, filter, false).first as TummyDataCache
        // If firstLogDate cannot be parsed, the current date is used in its place.
        val notMoreThanOneWeekAgo: SimpleDate = SimpleDate.parse(tummyCache.firstLogDate)
            ?: SimpleDate.now()

        val value: Float
        val compValue: Float
        val unit: String
        val compUnit: String

        // When the first tummy log is not after today, the per-session length is shown, and the
        // preference is neither read nor written.
        if (!notMoreThanOneWeekAgo.isAfter(today)) {
          title = "Tummy mins/session"
          value = tummyCache.avgSessionLength
          compValue = tummyComparison.avgSessionLength
          unit = formatMinutesSession(value)
          compUnit = formatMinutesSession(compValue)

        } else {
          /** Toggle tummy time insights between method 1/2 */
          val preTummyInsightType = userPref.getString2("pre_tummy_insight_type", "")
          // Trailing empty entries are dropped, as in Java's String.split
          val values = preTummyInsightType.split(",").dropLastWhile { it.isEmpty() }
          // An empty or malformed preference gives false, so the per-day duration branch is used.
          val method2 = if (preTummyInsightType.isEmpty() || values.size != 2) {
            false
          } else {
            // For example, with "7,1" stored, baby 7 gives false and any other baby gives true.
            if ("${baby.babyId}" == values[0]) values[1] != "1" else values[1] == "1"
          }
          if (method2) {
            /** Method 1 */
            title = "Tummy mins/session"
            value = tummyCache.avgSessionLength
            compValue = tummyComparison.avgSessionLength
            unit = formatMinutesSession(value)
            compUnit = formatMinutesSession(compValue)
            // Records which measure was shown, for the next call's choice.
            userPref.setPreTummyInsightType(baby.babyId, false)

          } else {
            /** Method 2 */
            title = "Avg duration/day"
            value = tummyCache.avgDurationPerDay
            compValue = tummyComparison.avgDurationPerDay
            // Quantity 2 only when the displayed minute count exceeds 1; otherwise the singular form is used.
            unit = context.resources.getQuantityString(R.plurals._mins_day, if (round(value / 60) > 1f) 2 else 1)
            compUnit = context.resources.getQuantityString(R.plurals._mins_day, if (round(compValue / 60) > 1f) 2 else 1)
            userPref.setPreTummyInsightType(baby.babyId, true)
          }
        }
        // Each list holds one pair. For example, a value of 150 gives 150/60 = 2.5, which
        // kotlin.math.round rounds to the even 2.
        daily = listOf("${round(value / 60).toInt()}" to unit)
        weekly = listOf("${round(compValue / 60).toInt()}" to compUnit)
      }

      TMLCardLogType.ACTIVITY_PLAY -> {
        comparativeType = ComparativeDataType.PLAYTIME
        // Throws ClassCastException if an ACTIVITY_PLAY item carries any other data type.
        val logPlayTimeData = logData as TMLLogPlayCommon
        // Any play type other than INDOOR gets the outdoor label and, further down, the outdoor
        // figures.
        title = when (logPlayTimeData.playType) {
          PlayActTrackerFragment.PlayType.INDOOR -> context.resources.getString(R.string.label_indoor_play)
          else -> context.resources.getString(R.string.label_outdoor_play)
        }

        val avgLengthIndoor: Float
        val numPerWeekIndoor: Float
        val compAvgLengthIndoor: Float
        val compNumPerWeekIndoor: Float

        val avgLengthOutdoor: Float
        val numPerWeekOutdoor: Float
        val compAvgLengthOutdoor: Float
        val compNumPerWeekOutdoor: Float

        val selected: Float
        val selectedCount: Float
        val selectedComp: Float
        val selectedCompCount: Float
        val playTimeCache = comparativeDataCache.getYourBabyPlaytimeData(weeksOld, false)

        val comparisons = comparativeDataCache.getGlowBabyPlaytimeData(weeksOld, filter, false)
        val compCache = comparisons.first as PlaytimeDataCache
        val position = comparisons.second.toInt()
        val positionComparisonIndex = filters.indexOf(filter)

        // The avgLength locals take the sessions-per-week counts, and the numPerWeek locals take
        // the per-day lengths. The selection below reads them in that sense, so selected is a
        // length and selectedCount is a count.
        avgLengthIndoor = playTimeCache.numOfSessionsPerWeekIndoor
        numPerWeekIndoor = playTimeCache.avgLengthPerDayIndoor

        avgLengthOutdoor = playTimeCache.numOfSessionsPerWeekOutdoor
        numPerWeekOutdoor = playTimeCache.avgLengthPerDayOutdoor

        // Non-premium users see fixed comparison figures instead of the cache's, and the same pair
        // is used for indoor and outdoor.
        val indoorPair = if (isPremium) {
          compCache.numOfSessionsPerWeekIndoor to compCache.avgLengthPerDayIndoor
        } else 12.5f to (720).toFloat()
        compAvgLengthIndoor = indoorPair.first
        compNumPerWeekIndoor = indoorPair.second

        val outdoorPair = if (isPremium) {
          compCache.numOfSessionsPerWeekOutdoor to compCache.avgLengthPerDayOutdoor
        } else 12.5f to (720).toFloat()
        compAvgLengthOutdoor = outdoorPair.first
        compNumPerWeekOutdoor = outdoorPair.second

        when (logPlayTimeData.playType) {
          PlayActTrackerFragment.PlayType.INDOOR -> {
            selected = numPerWeekIndoor
            selectedCount = avgLengthIndoor
            selectedComp = compNumPerWeekIndoor
            selectedCompCount = compAvgLengthIndoor
          }
          else -> {
            selected = numPerWeekOutdoor
            selectedCount = avgLengthOutdoor
            selectedComp = compNumPerWeekOutdoor
            selectedCompCount = compAvgLengthOutdoor
          }
        }

        // Row one is the rounded minutes with their session unit. Row two is the sessions-per-week
        // count formatted by decimalFormat with its label.
        val minutes = "${round(selected / 60).toInt()}"
        val minutes2 = formatMinutesSession(selected)
        val minutesDecimal = decimalFormat.format(selectedCount)
        val smallStringSessionPerWeek = formatSessionsPerWeek(selectedCount)

        daily = listOf(
            minutes to minutes2,
            minutesDecimal to smallStringSessionPerWeek)

        val compMinutes = "${round(selectedComp / 60).toInt()}"
        val compMinutes2 = formatMinutesSession(selectedComp)
        val compMinutesDecimal = decimalFormat.format(selectedCompCount)
        val compSmallStringSessionPerWeek = formatSessionsPerWeek(selectedCompCount)

        weekly = listOf(
            compMinutes to compMinutes2,
            compMinutesDecimal to compSmallStringSessionPerWeek)
      }

      // Uses the same two-row layout as play: per-session minutes, then sessions per week.
      TMLCardLogType.ACTIVITY_BATH -> {
        title = context.resources.getString(R.string.quick_log_card_bath)
        comparativeType = ComparativeDataType.BATH

        val comparatives = comparativeDataCache.getYourBabyBathData(weeksOld, false)
        val compComparisons = comparativeDataCache.getGlowBabyBathData(weeksOld, filter, false).first as BathDataCache

        val minutes = "${round(comparatives.avgSessionLength / 60).toInt()}"
        val minutes2 = formatMinutesSession(comparatives.avgSessionLength)
        val minutesDecimal = decimalFormat.format(comparatives.avgNumOfSessionPerWeek)
        val largeStringSessionPerWeek = formatSessionsPerWeek(comparatives.avgNumOfSessionPerWeek)

        daily = listOf(
            minutes to minutes2,
            minutesDecimal to largeStringSessionPerWeek)

        val compMinutes = "${round(compComparisons.avgSessionLength / 60).toInt()}"
        val compMinutes2 = formatMinutesSession(compComparisons.avgSessionLength)
        val compMinutesDecimal = decimalFormat.format(compComparisons.avgNumOfSessionPerWeek)
        val largeCompStringSessionPerWeek = formatSessionsPerWeek(compComparisons.avgNumOfSessionPerWeek)

        weekly = listOf(
            compMinutes to compMinutes2,
            compMinutesDecimal to largeCompStringSessionPerWeek)
      }
      else -> {
        daily = listOf()
        weekly = listOf()
      }
    }

    return TMLActivityInsight(item, daily, weekly, title, weeksOld, freeStatus, comparativeType, insightOpen)
  }
}
