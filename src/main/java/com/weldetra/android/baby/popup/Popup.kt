/*
 * Popup adds showing to its configuration: show2 calls show, whose default just calls recordShown.
 * For a SESSION_PROTECTION popup, recordShown sets the store's appOpenTimes to the current open
 * count and persists it under the last-popup key.
 */
package com.weldetra.android.baby.popup

import androidx.annotation.CallSuper
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.runBlocking

interface Popup : PopupConfig{

  /**
   * Shows the popup; by default only records that it was shown.
   */
  fun show(popupContext: PopupContext) {
    recordShown(popupContext)
  }

  /**
   * What PopupManager calls to show the popup.
   */
  fun show2(popupContext: PopupContext) {
    show(popupContext)
  }

  /**
   * 记录弹窗时的app打开次数（仅对SESSION_PROTECTION约束）
   */
  @CallSuper
  fun recordShown(popupContext: PopupContext) {
    // runBlocking lets this non-suspending method await the suspending edit, blocking the caller
    // until the write ends.
    runBlocking {
      constraints.firstOrNull { it == PopupConstraint.SESSION_PROTECTION }?.let { _ ->
        popupContext.popStore.appOpenTimes = popupContext.popStore.readAppOpenTimesBlocking()
        val count = popupContext.popStore.readAppOpenTimesBlocking()
        popupContext.popStore.appContext.popStore.edit { pref ->
          pref[intPreferencesKey(popupContext.popStore.lastPopAppOpenTimesKey)] = count
        }
      }
    }
  }
}
