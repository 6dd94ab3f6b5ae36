/*
 * A popup that applies only until its first showing: show() sets the first_log flag in local
 * prefs, and shouldShow is true only while that flag is unset.
 */
package com.weldetra.android.baby.popup

import com.weldetra.android.baby.pref.LocalPrefs

class FirstLogPopupImpl(
    override val name: String,
    override val priority: Int
) : Popup {

  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    return !LocalPrefs(popupContext.activity).getBoolean("first_log", false)
  }

  override fun show(popupContext: PopupContext) {
    LocalPrefs(popupContext.activity).apply {
      putBoolean("first_log", true)
    }
  }

  override fun getKey(popupContext: PopupContext): String = "reset $name"

  override val constraints: List<PopupConstraint> = listOf()
}
