/*
 * Stores per-baby insight flags under keys made by appending a baby id to a fixed name, such as
 * "health.tip.update42". Most readers and some writers use the current baby from BabyPref.
 * addComparativeDataUpdate and addLoggedLog take an explicit id instead, so an entry written for
 * another baby is seen only when that baby is the current one.
 */
package com.weldetra.android.baby.pref

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.trion.data.SimpleDate
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class InsightsPrefs(private val context: Context) :
    BasePrefs(context, "insights") {

  /**
   * Read from BabyPref on every access, not cached, with -1 as the default passed to getBabyId.
   */
  val babyId: Long
    get() {
      return babyPref.getBabyId(-1L)
    }

  private val babyPref = BabyPref(context)

  fun isComparativeDataUpdated(type: ComparativeDataType): Boolean {
    val updates = getStringSet(COMPARATIVE_DATA_UPDATE + babyId, emptySet())
    return updates.contains(type.name)
  }

  fun addComparativeDataUpdate(
      babyId: Long,
      type: ComparativeDataType
  ) {
    // GROWTH, MEDICATION, PUMPING and SOLID are ignored here, so this method never makes
    // isComparativeDataUpdated true for them.
    if (type in defaultDataTypes) return
    val updates = getStringSet(COMPARATIVE_DATA_UPDATE + babyId, emptySet()).toMutableSet()
    updates.add(type.name)
    putStringSet(COMPARATIVE_DATA_UPDATE + babyId, updates)
  }

  fun hasHealthTipUpdate(type: ComparativeDataType): Boolean {
    val updates = getStringSet(HEALTH_TIP_UPDATE + babyId, emptySet())
    return updates.contains(type.name)
  }

  fun countHealthTipUpdates(): Int {
    val updates = getStringSet(HEALTH_TIP_UPDATE + babyId, emptySet())
    val comparativeUpdates = getStringSet(COMPARATIVE_DATA_UPDATE + babyId, emptySet())
    // Counts the union of type names in both sets, so a type in both counts once. For example,
    // health {A, B} and comparative {B, C} give 3.
    return updates.toMutableSet().also {
      it.addAll(comparativeUpdates)
    }.size
  }

  fun removeHealthTipUpdate(type: ComparativeDataType) {
    val healthTipUpdates = getStringSet(HEALTH_TIP_UPDATE + babyId, emptySet()).toMutableSet()
    healthTipUpdates.remove(type.name)
    putStringSet(HEALTH_TIP_UPDATE + babyId, healthTipUpdates)
  }

  fun isLogged(key: String): Boolean {
    val logs = getStringSet(LOGGED_LOGS + babyId, emptySet())
    return logs.contains(key)
  }

  fun addLoggedLog(
      babyId: Long,
      key: String
  ) {
    val logs = getStringSet(LOGGED_LOGS + babyId, emptySet()).toMutableSet()
    logs.add(key)
    putStringSet(LOGGED_LOGS + babyId, logs)
  }

  fun saveRecentlyLoggedType(
      babyId: Long,
      type: ComparativeDataType
  ) {
    // Unlike the other keys, the id comes first here, e.g. "42recently.logged.types".
    val key = "$babyId$KEY_RECENTLY_LOGGED_TYPES"

    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    val adapter = moshi.adapter<Map<String, Int>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Integer::class.java),
    )

    // A missing value parses as the "{}" default, giving an empty map. The stored JSON maps type
    // names to the day count from daysUntil, and a later call for the same type overwrites its
    // entry.
    val existObj = adapter.fromJson(getString2(key, "{}"))!!.toMutableMap()
    existObj[type.name] = SimpleDate.now().daysUntil(SimpleDate.BASE_DATE)

    putString(key, adapter.toJson(existObj))
  }

  // insight popup

  /** A per-baby preference key: the name followed by the baby id. */
  fun buildSharedPreferenceKey(name: String, babyId: Long): String = "$name$babyId"

  fun setPopupViewedTypes(key: String, types: Set<String>) {
    putStringSet(key, types)
  }

  fun setComparativeDataScrolled(type: ComparativeDataType) {
    // The key is the type name followed by the baby id, e.g. "comparative.data.scrolled.SOLID42".
    putBoolean("comparative.data.scrolled.${type.name}$babyId", true)
  }

  fun setComparativeDataVisited(type: ComparativeDataType) {
    putBoolean("comparative.data.visited.${type.name}$babyId", true)
  }

  companion object {

    const val LOGGED_LOGS = "logged.logs"

    private const val COMPARATIVE_DATA_UPDATE = "comparative.data.update"

    private const val HEALTH_TIP_UPDATE = "health.tip.update"

    private const val KEY_RECENTLY_LOGGED_TYPES = "recently.logged.types"

    private val defaultDataTypes = listOf(
        ComparativeDataType.GROWTH,
        ComparativeDataType.MEDICATION,
        ComparativeDataType.PUMPING,
        ComparativeDataType.SOLID,
    )
  }
}
