/*
 * Adds popup helpers to Context: the "popup" preferences DataStore and two account-age checks.
 * Both checks read UserPref.timeCreated as seconds and multiply it by 1000 to get milliseconds.
 */
@file:JvmName("PopupManagerKt")

package com.weldetra.android.baby.popup

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.storage.pref.UserPref
import org.joda.time.LocalDate

/**
 * The preferencesDataStore delegate gives one DataStore instance for the name "popup" in the
 * process.
 */
val Context.popStore: DataStore<Preferences> by preferencesDataStore(name = "popup")

/**
 * True when the whole days since creation fall inside range, both ends included. Example: created
 * 3 days ago with range 1..7 gives true. A timeCreated of 0 always gives false.
 */
fun Context.isInDayRange(range: IntRange): Boolean {
  val pref = UserPref(this)
  val timeCreated = pref.timeCreated
  if (timeCreated != 0L) {
    val today = SimpleDate.today()
    val created = LocalDate(timeCreated * 1000)
    val createDay = SimpleDate(created)
    val daySinceCreate = today.daysSince(createDay)
    if (daySinceCreate <= range.endInclusive && daySinceCreate >= range.start) {
      return true
    }
  }
  return false
}

fun Context.isCreatedWithinDay(): Boolean {
  val pref = UserPref(this)
  val timeCreated = pref.timeCreated
  // Example: created 23 hours ago gives 82,800,000 ms, which is below 86,400,000, so true. A
  // timeCreated of 0 gives a very large gap, so false.
  return System.currentTimeMillis() - timeCreated * 1000 < (24 * 60 * 60 * 1000)
}
