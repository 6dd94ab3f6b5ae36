/*
 * Builds the text and icon of SimpleForecast items for one baby from a fixed list of seeds, and
 * narrows a built list to the seeds whose updates ForecastPrefs records for that baby. The
 * constructor reads the day start, the current time, the baby's age in weeks, months and years,
 * and today's sleep and feed counts once. As a result, every call on an instance judges against
 * that same moment. createForecast tests a seed against age, counts and time of day, picks an icon
 * by topic, fills the seed's template, and returns null when the seed does not apply. The Seed
 * companion arrays group seeds by topic and by daily, weekly or monthly cadence, and
 * filterVisible, createForecast and categoryOf all match against those groups.
 */
package com.weldetra.android.baby.ui.newhome.cards.forecast

import android.content.Context
import android.os.Parcelable
import android.text.format.DateFormat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory.Seed.*
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.parcelize.Parcelize

class SimpleForecastFactory(
    private val baby: Baby,
    logs: QuickLogDataHelper.QuickLogs,
    private val context: Context
) {

  private val prefs = ForecastPrefs(context)
  private val dayStartMillis: Long
  private val nowMillis: Long

  private val ageWeeks: Int
  private val ageMonths: Int
  private val ageYears: Int

  init {
    val today = SimpleDate.now()
    // Every time-window check below adds a fixed millisecond offset to this value.
    dayStartMillis = today.toEpochMillis()
    nowMillis = System.currentTimeMillis()
    // An unparsable birthday falls back to today, so the age spans run from today to today.
    val birthdayDate = SimpleDate.parse(baby.birthday) ?: today
    // Integer division truncates, so a 20-day span gives week 2.
    ageWeeks = today.daysUntil(birthdayDate) / 7
    ageMonths = today.monthsUntil(birthdayDate)
    ageYears = today.yearsUntil(birthdayDate)
  }

  /**
   * A missing sleep summary counts as zero sleeps, which fails the SLEEP_SESSIONS_COUNT check.
   */
  private val sleepCount = logs.sleepSummary?.sleepCount ?: 0
  /**
   * feedCount and extraFeedCount are only ever used as a sum below.
   */
  private val feedCount = logs.solidsCount
  private val extraFeedCount = logs.feedCount

  // Keeps only the forecasts whose results have been updated for this baby; falls back to all of them.
  fun filterVisible(seedList: ArrayList<SimpleForecast>): List<SimpleForecast> {
    val babyId = baby.babyId
    // When the baby has no recorded update, the list is returned unfiltered.
    if (!prefs.hasForecastUpdate(babyId, true)) return seedList

    // Each key below names a string set of baby ids, and a seed group is added only when this
    // baby's id is in that set.
    var visibleSeeds = arrayOf<Seed>()
    val emptySet = setOf<String>()
    with(prefs) {
      // Daily feed seeds need both the result flag and the daily flag. The weekly and monthly
      // flags each unlock the feed and sleep groups together.
      if (getStringSet2("key.has.forecast.feed.result", emptySet).contains(babyId.toString()) &&
          getStringSet2("key.has.forecast.feed.daily.update", emptySet).contains(babyId.toString())) {
        visibleSeeds += Seed.feedDailySeeds
      }

      if (getStringSet2("key.has.forecast.sleep.result", emptySet).contains(babyId.toString()) &&
          getStringSet2("key.has.forecast.sleep.daily.update", emptySet).contains(babyId.toString())) {
        visibleSeeds += Seed.sleepDailySeeds
      }

      if (getStringSet2("key.has.forecast.weekly.update", emptySet).contains(babyId.toString())) {
        visibleSeeds += Seed.feedWeeklySeeds + Seed.sleepWeeklySeeds
      }

      if (getStringSet2("key.has.forecast.monthly.update", emptySet).contains(babyId.toString())) {
        visibleSeeds += Seed.feedMonthlySeeds + Seed.sleepMonthlySeeds
      }
    }

    val forecastList = ArrayList<SimpleForecast>()
    // Kept items stay in seedList order.
    seedList.forEach { forecast ->
      if (forecast.seed in visibleSeeds) {
        forecastList.add(forecast)
      }
    }

    // For example, if only the monthly flag is set but seedList holds only daily forecasts,
    // nothing matches and the full list comes back.
    return if (forecastList.isNotEmpty()) forecastList else seedList
  }

  // Between 8:00 and 18:00 of the current day.
  private fun isDaytimeWindow(): Boolean {
    // 28,800,000 ms is 8 hours and 64,800,000 ms is 18 hours after dayStartMillis; both bounds are
    // inclusive.
    return nowMillis in (dayStartMillis + 28800000L)..(dayStartMillis + 64800000L)
  }

  fun createForecast(seed: Seed): SimpleForecast? {
    // A seed is shown only if it fits the baby's age, today's logs and the time of day.
    val valid = (if (ageYears < 1) {
      // Under one year, every seed except the summary passes the age test; from one year on, only
      // the summary and the two session counts pass.
      seed != SUMMARY_FOR_BABY_OVER_YEAR_1
    } else {
      seed in arrayOf(SUMMARY_FOR_BABY_OVER_YEAR_1, FEED_SESSIONS_COUNT, SLEEP_SESSIONS_COUNT)
    }) && when (seed) {
      // 72,000,000 ms is 20 hours, so the next-feed estimates apply up to 20:00 inclusive.
      FEED_NEXT_TIME,
      FEED_NEXT_VOLUME,
      FEED_NEXT_DURATION -> nowMillis <= dayStartMillis + 72000000L
      FEED_NEXT_SESSION -> {
        // Once a feed is logged, this seed covers the time the three seeds above leave out: it
        // passes when nothing is logged yet or after 20:00.
        feedCount + extraFeedCount <= 0 ||
            nowMillis > dayStartMillis + 72000000L
      }
      FEED_SESSIONS_COUNT -> feedCount + extraFeedCount > 0
      SLEEP_SESSIONS_COUNT -> sleepCount > 0
      SLEEP_REMAINING_NAPS,
      SLEEP_REMAINING_DAYTIME -> isDaytimeWindow()
      // This is the exact complement of the daytime window, so at any moment either it or the naps
      // and daytime seeds pass this check, never both.
      SLEEP_REMAINING_NIGHTTIME -> !isDaytimeWindow()
      else -> true
    }
    if (!valid) return null

    // Every FEED_ and SLEEP_ seed is in one of these four arrays, so only
    // SUMMARY_FOR_BABY_OVER_YEAR_1 reaches the last branch.
    val icon = if (seed in Seed.sleepSeeds || seed in Seed.sleepPopulationSeeds) {
      R.drawable.ic_sleep
    } else if (seed in Seed.feedSeeds || seed in Seed.feedPopulationSeeds) {
      R.drawable.ic_feed
    } else {
      R.drawable.ic_breast_feed
    }

    val template = seed.template
    // Only the ordinal branch can yield null; every other branch returns a string.
    val text = when (seed) {
      FEED_NEXT_TIME,
      FEED_NEXT_VOLUME,
      FEED_NEXT_DURATION -> {
        // The ordinal counts the upcoming feed. With 3 feeds logged, feedQuantifier is 4 and the
        // text gets "<b>4th</b>". From 20 logged feeds on, the ordinal is null and the forecast is
        // dropped.
        val feedQuantifier = feedCount + extraFeedCount + 1
        when {
          feedQuantifier == 1 -> "1st"
          feedQuantifier == 2 -> "2nd"
          feedQuantifier == 3 -> "3rd"
          feedQuantifier < 21 -> "${feedQuantifier}th"
          else -> null
        }?.let { ordinal ->
          "<b>$ordinal</b>"
        }?.let { boldOrdinal ->
          String.format(template, boldOrdinal)
        }
      }
      FEED_NEXT_SESSION -> template
      FEED_PATTERN -> {
        // At 14:30 this shows the hours one and five hours ahead, for example "3PM - 7PM".
        val nextWakeUpTime = DateFormat.format("ha", nowMillis + 3600000L)
        val bedTime = DateFormat.format("ha", nowMillis + 18000000L)
        String.format(template, "<b>$nextWakeUpTime - $bedTime</b>")
      }
      FEED_SESSIONS_COUNT -> {
        // getQuantityString picks the plural form by sessionCount and also passes it as the format
        // argument.
        val sessionCount = feedCount + extraFeedCount
        String.format(
            template, context.resources
            .getQuantityString(R.plurals._sessions, sessionCount, sessionCount)
        )
      }
      // NEXT_WEEK seeds use the next age week, so at 10 weeks they read "week 11" while
      // current-week seeds read "week 10".
      FEED_NEXT_WEEK,
      FEED_GL_NEXT_WEEK -> String.format(template, ageWeeks + 1)
      FEED_GL_CURRENT_WEEK,
      SLEEP_GL_CURRENT_WEEK -> String.format(template, ageWeeks)
      SLEEP_NEXT_WEEK,
      SLEEP_GL_NEXT_WEEK -> String.format(template, ageWeeks + 1)
      FEED_GL_CURRENT_MONTH,
      SLEEP_GL_CURRENT_MONTH -> String.format(template, ageMonths)
      // Month seeds follow the same current and next rule using ageMonths.
      FEED_GL_NEXT_MONTH,
      SLEEP_GL_NEXT_MONTH -> String.format(template, ageMonths + 1)
      // These templates have no placeholder and are used as they are.
      SLEEP_REMAINING_TIME,
      SLEEP_REMAINING_NAPS,
      SLEEP_REMAINING_DAYTIME,
      SLEEP_REMAINING_NIGHTTIME -> template
      SLEEP_PATTERN -> template
      SLEEP_SESSIONS_COUNT -> String.format(template, context.resources
          .getQuantityString(R.plurals._sessions, sleepCount, sleepCount))
      // The summary is the only seed that puts the baby's name inside the template rather than as
      // a prefix.
      SUMMARY_FOR_BABY_OVER_YEAR_1 -> String.format(template, baby.firstName)
    } ?: return null

    // Only seeds in feedSeeds or sleepSeeds get the prefix, giving for example "firstName's
    // estimated 4th feeding session". Population seeds and the summary stay as formatted.
    val forecast = if (seed in Seed.feedSeeds || seed in Seed.sleepSeeds) {
      "${baby.firstName}'s $text"
    } else {
      text
    }

    return SimpleForecast(seed, forecast, icon)
  }

  /**
   * Templates with %d receive an Int and those with %s receive a String in createForecast; a
   * mismatched argument would throw at format time.
   */
  @Parcelize
  enum class Seed(val template: String) : Parcelable {
    FEED_NEXT_TIME("estimated %s feeding session"),
    FEED_NEXT_VOLUME("%s feeding session estimated volume"),
    FEED_NEXT_DURATION("%s feeding session estimated duration"),
    FEED_NEXT_SESSION("estimated next feeding session"),
    FEED_PATTERN("recent feeding pattern: %s"),
    FEED_SESSIONS_COUNT("feeding timeline: %s today"),
    FEED_NEXT_WEEK("week %d feeding forecast"),
    FEED_GL_CURRENT_WEEK("Glow baby population data: week %d babies' feeding stats"),
    FEED_GL_NEXT_WEEK("Glow baby population data: week %d babies' feeding stats"),
    FEED_GL_CURRENT_MONTH("Glow baby population data: month %d babies' feeding stats"),
    FEED_GL_NEXT_MONTH("Glow baby population data: month %d babies' feeding stats"),
    SLEEP_REMAINING_TIME("estimated remaining sleep time today"),
    SLEEP_REMAINING_NAPS("estimated remaining naps today"),
    SLEEP_REMAINING_DAYTIME("estimated remaining daytime sleep today"),
    SLEEP_REMAINING_NIGHTTIME("estimated remaining night sleep today"),
    SLEEP_PATTERN("recent sleep pattern"),
    SLEEP_SESSIONS_COUNT("sleeping timeline: %s today"),
    SLEEP_NEXT_WEEK("week %d sleep forecast"),
    SLEEP_GL_CURRENT_WEEK("Glow baby population data: week %d babies' sleep stats"),
    SLEEP_GL_NEXT_WEEK("Glow baby population data: week %d babies' sleep stats"),
    SLEEP_GL_CURRENT_MONTH("Glow baby population data: month %d babies' sleep stats"),
    SLEEP_GL_NEXT_MONTH("Glow baby population data: month %d babies' sleep stats"),
    SUMMARY_FOR_BABY_OVER_YEAR_1("Today's summary for %s");

    companion object {
      /**
       * feedSeeds and sleepSeeds are the seeds that get the name prefix in createForecast. The
       * population arrays hold the rest of each topic, and the summary belongs to neither.
       */
      val feedSeeds = arrayOf(
          FEED_NEXT_TIME,
          FEED_NEXT_VOLUME,
          FEED_NEXT_DURATION,
          FEED_NEXT_SESSION,
          FEED_PATTERN,
          FEED_SESSIONS_COUNT,
          FEED_NEXT_WEEK)

      val feedPopulationSeeds = arrayOf(
          FEED_GL_CURRENT_WEEK,
          FEED_GL_NEXT_WEEK,
          FEED_GL_CURRENT_MONTH,
          FEED_GL_NEXT_MONTH)

      val sleepSeeds = arrayOf(
          SLEEP_REMAINING_TIME,
          SLEEP_REMAINING_NAPS,
          SLEEP_REMAINING_DAYTIME,
          SLEEP_REMAINING_NIGHTTIME,
          SLEEP_PATTERN,
          SLEEP_SESSIONS_COUNT,
          SLEEP_NEXT_WEEK)

      val sleepPopulationSeeds = arrayOf(
          SLEEP_GL_CURRENT_WEEK,
          SLEEP_GL_NEXT_WEEK,
          SLEEP_GL_CURRENT_MONTH,
          SLEEP_GL_NEXT_MONTH)

      /**
       * The daily, weekly and monthly arrays split the same 22 topic seeds by cadence, with each
       * seed in exactly one array. FEED_NEXT_WEEK is the only member of feedSeeds missing from
       * feedDailySeeds.
       */
      val feedDailySeeds = arrayOf(
          FEED_NEXT_TIME,
          FEED_NEXT_VOLUME,
          FEED_NEXT_DURATION,
          FEED_NEXT_SESSION,
          FEED_PATTERN,
          FEED_SESSIONS_COUNT)

      val feedWeeklySeeds = arrayOf(
          FEED_NEXT_WEEK,
          FEED_GL_CURRENT_WEEK,
          FEED_GL_NEXT_WEEK)

      val feedMonthlySeeds = arrayOf(
          FEED_GL_CURRENT_MONTH,
          FEED_GL_NEXT_MONTH)

      val sleepDailySeeds = arrayOf(
          SLEEP_REMAINING_TIME,
          SLEEP_REMAINING_NAPS,
          SLEEP_REMAINING_DAYTIME,
          SLEEP_REMAINING_NIGHTTIME,
          SLEEP_PATTERN,
          SLEEP_SESSIONS_COUNT)

      val sleepWeeklySeeds = arrayOf(
          SLEEP_NEXT_WEEK,
          SLEEP_GL_CURRENT_WEEK,
          SLEEP_GL_NEXT_WEEK)

      val sleepMonthlySeeds = arrayOf(
          SLEEP_GL_CURRENT_MONTH,
          SLEEP_GL_NEXT_MONTH)
    }
  }

  companion object {

    /**
     * ic_bed_bell never comes out of createForecast, which gives sleep seeds only ic_sleep.
     */
    val feedIcons = listOf(R.drawable.ic_feed, R.drawable.ic_breast_feed)
    val sleepIcons = listOf(R.drawable.ic_sleep, R.drawable.ic_bed_bell)

    /**
     * These use the same membership tests createForecast uses to pick an icon.
     */
    fun isFeedSeed(seed: Seed) = seed in Seed.feedSeeds || seed in Seed.feedPopulationSeeds
    fun isSleepSeed(seed: Seed) = seed in Seed.sleepSeeds || seed in Seed.sleepPopulationSeeds

    // Maps a forecast to its recommendation category; feeding daily is the default.
    fun categoryOf(forecast: SimpleForecast?): Int {
      val seed = forecast?.seed
      // The tens digit gives the topic (1 feed, 2 sleep) and the units digit the cadence (0 daily,
      // 1 weekly, 2 monthly). A null forecast, the summary and feed daily seeds all fall to 10.
      return when (seed) {
        in Seed.feedWeeklySeeds -> 11
        in Seed.feedMonthlySeeds -> 12
        in Seed.sleepDailySeeds -> 20
        in Seed.sleepWeeklySeeds -> 21
        in Seed.sleepMonthlySeeds -> 22
        else -> 10
      }
    }
  }
}
