/*
 * Keeps a stored set of baby ids, as strings, for each forecast kind, and answers whether a baby
 * has a forecast update to show. hasForecastUpdate checks the result sets and the update sets
 * together. removeBabyFromForecastUpdates clears a baby from the four update sets only.
 */
package com.weldetra.android.baby.pref

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs

class ForecastPrefs(context: Context) : BasePrefs(context, "forecast") {

  /**
   * Each key goes through the same copy, remove and write-back steps. An id missing from a set
   * leaves that set unchanged, and the feed and sleep result sets keep the id.
   */
  fun removeBabyFromForecastUpdates(babyId: Long) {
    val bid = babyId.toString()
    getStringSet(KEY_HAS_FORECAST_FEED_DAILY_UPDATE, emptySet())
        .toMutableSet()
        .also { it.remove(bid) }
        .let { putStringSet(KEY_HAS_FORECAST_FEED_DAILY_UPDATE, it) }
    getStringSet(KEY_HAS_FORECAST_SLEEP_DAILY_UPDATE, emptySet())
        .toMutableSet()
        .also { it.remove(bid) }
        .let { putStringSet(KEY_HAS_FORECAST_SLEEP_DAILY_UPDATE, it) }
    getStringSet(KEY_HAS_FORECAST_WEEKLY_UPDATE, emptySet())
        .toMutableSet()
        .also { it.remove(bid) }
        .let { putStringSet(KEY_HAS_FORECAST_WEEKLY_UPDATE, it) }
    getStringSet(KEY_HAS_FORECAST_MONTHLY_UPDATE, emptySet())
        .toMutableSet()
        .also { it.remove(bid) }
        .let { putStringSet(KEY_HAS_FORECAST_MONTHLY_UPDATE, it) }
  }

  fun hasForecastUpdate(
      babyId: Long,
      hasPremiumFeature: Boolean
  ): Boolean {
    val bid = babyId.toString()
    val hasPeriodicUpdate =
        getStringSet(KEY_HAS_FORECAST_WEEKLY_UPDATE, emptySet())
            .contains(bid) || getStringSet(
            KEY_HAS_FORECAST_MONTHLY_UPDATE,
            emptySet(),
        )
            .contains(bid)
    // && binds tighter than ||, so this is (feed result and feed daily) or (sleep result and sleep
    // daily) or (premium and weekly or monthly). For id 7 in only the feed result and weekly sets,
    // without premium, it returns false.
    return getStringSet(KEY_FEEDING_FORECAST_RESULT, emptySet()).contains(bid) &&
        getStringSet(KEY_HAS_FORECAST_FEED_DAILY_UPDATE, emptySet())
            .contains(bid) ||
        getStringSet(KEY_SLEEP_FORECAST_RESULT, emptySet()).contains(bid) &&
        getStringSet(KEY_HAS_FORECAST_SLEEP_DAILY_UPDATE, emptySet())
            .contains(bid) ||
        hasPremiumFeature && hasPeriodicUpdate
  }

  companion object {

    const val KEY_FEEDING_FORECAST_RESULT = "key.has.forecast.feed.result"

    const val KEY_HAS_FORECAST_FEED_DAILY_UPDATE = "key.has.forecast.feed.daily.update"

    const val KEY_SLEEP_FORECAST_RESULT = "key.has.forecast.sleep.result"

    const val KEY_HAS_FORECAST_SLEEP_DAILY_UPDATE = "key.has.forecast.sleep.daily.update"

    const val KEY_HAS_FORECAST_WEEKLY_UPDATE = "key.has.forecast.weekly.update"

    const val KEY_HAS_FORECAST_MONTHLY_UPDATE = "key.has.forecast.monthly.update"
  }
}
