/*
 * Keeps two integer counters in the context's preference store: app opens, and the open count at
 * the last popup. The last-popup count is read once, blocking, at construction into appOpenTimes,
 * and saveAppOpenTimes stores one more than the current open count.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PopStore(
  applicationContext: Context
) {
  val appContext: Context = applicationContext
  private val appOpenTimesKey = "keyAppOpenTimes"
  val lastPopAppOpenTimesKey = "keyLastPopAppOpenTimes"

  private suspend fun readAppOpenTimes(): Int {
    // A missing key reads as 0, so the first save writes 1.
    return appContext.popStore.data.first()[intPreferencesKey(appOpenTimesKey)] ?: 0
  }

  private suspend fun readAppOpenTimesLastPop(): Int {
    return appContext.popStore.data.first()[intPreferencesKey(lastPopAppOpenTimesKey)] ?: 0
  }

  // 上次弹窗时的app打开次数
  var appOpenTimes = runBlocking { readAppOpenTimesLastPop() }

  /**
   * app打开次数计数加1
   */
  suspend fun saveAppOpenTimes() {
    val count = readAppOpenTimesBlocking()
    appContext.popStore.edit { pref ->
      pref[intPreferencesKey(appOpenTimesKey)] = count + 1
    }
  }

  fun readAppOpenTimesBlocking(): Int {
    return runBlocking { readAppOpenTimes() }
  }

}
