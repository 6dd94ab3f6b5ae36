/*
 * Builds the sleep comparison card for babies up to 52 weeks old. It pairs this baby's average
 * daytime sleep, nap count and night sleep with the comparison group's averages, or with fixed
 * sample values when the user is not premium. Both sides are converted into the same TimeData
 * shape of hours, minutes and a rounded nap count before they go into TMLSleepInsight.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.insight.comparative.AllFilter
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLSleepInsight
import com.weldetra.android.baby.util.TimeUtil

class TMLSleepInsightBuilder(
  context: Context,
  baby: Baby,
  isPremium: Boolean
) : TMLInsightBuilder(context, baby, isPremium) {

  override fun createInsight(item: TMLItem): TMLData? {
    // Past 52 weeks no sleep insight is built; a baby exactly 52 weeks old still gets one.
    if (weeksOld > 52) return null
    val filter = AllFilter()
    val babyDataTotal = comparativeDataCache.getYourBabySleepDataNoCache(daysSinceBirth, false, false)
    val (glowDataTotal, changeHours) = comparativeDataCache.getGlowBabySleepData(daysSinceBirth, filter, false)

    filters.indexOf(filter)
    val avgNightDurationPerDay = babyDataTotal.avgNightDurationPerDay
    val avgDaytimeDurationPerDay = babyDataTotal.avgDaytimeDurationPerDay
    val avgNapsPerDay = babyDataTotal.avgNapsPerDay

    // Without premium, fixed sample values stand in for the comparison data
    val glowAvgNightDurationPerDay = if (isPremium) {
      glowDataTotal.avgNightDurationPerDay
    } else 45000.0f
    val glowAvgDayTime = if (isPremium) {
      glowDataTotal.avgDaytimeDurationPerDay
    } else 45000.0f
    val glowAvgNaps = if (isPremium) {
      glowDataTotal.avgNapsPerDay
    } else 6.5f

    // toLong drops any fractional part before the value is split into hours and minutes.
    val (dayH, dayM) = TimeUtil.hoursAndMinutes(avgDaytimeDurationPerDay.toLong())
    val (nightH, nightM) = TimeUtil.hoursAndMinutes(avgNightDurationPerDay.toLong())
    // Formatting and then parsing again rounds the nap average to decimalFormat's pattern. Text
    // that does not parse as a Float becomes 0f.
    val daytimeNaps =
      decimalFormat.format(avgNapsPerDay).toFloatOrNull() ?: 0f
    val babyData = TimeData(dayH, dayM, daytimeNaps, nightH, nightM)

    val (dayH2, dayM2) = TimeUtil.hoursAndMinutes(glowAvgDayTime.toLong())
    val (nightH2, nightM2) = TimeUtil.hoursAndMinutes(glowAvgNightDurationPerDay.toLong())
    val daytimeNaps2 =
      decimalFormat.format(glowAvgNaps).toFloatOrNull() ?: 0f
    val glowData = TimeData(dayH2, dayM2, daytimeNaps2, nightH2, nightM2)

    return TMLSleepInsight(item, babyData, glowData, daysSinceBirth, freeStatus, insightOpen)
  }

  /**
   * Holds one side of the comparison, so the baby data and the comparison data can be displayed in
   * the same way.
   */
  data class TimeData(
    val dayTimeH: Int,
    val dayTimeM: Int,
    val dayTimeNaps: Float,
    val nightTimeH: Int,
    val nightTimeM: Int
  )
}
