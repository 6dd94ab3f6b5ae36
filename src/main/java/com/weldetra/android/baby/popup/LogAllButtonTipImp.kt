/*
 * Popup that shows the log-all button tooltip. It is eligible only while the shared constraints
 * pass and the stored flag is unset. Showing it sets the flag, posts a tooltip event on the bus
 * and records the show.
 */
package com.weldetra.android.baby.popup

import com.weldetra.android.baby.event.LogAllbtnTipEvent
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.trion.base.Train

object LogAllButtonTipImp : Popup {

  private val popupConstraints = listOf(PopupConstraint.NIGHT_PROTECTION, PopupConstraint.SESSION_PROTECTION)

  override fun getKey(popupContext: PopupContext): String {
    return "reset log all button tooltip"
  }

  override val name: String
    get() = "log all button tooltip"

  override val priority: Int
    get() = 4

  override suspend fun shouldShow(context: PopupContext): Boolean {
    val prefs = LocalPrefs(context.context)
    val fromLogAllBtn = prefs.getBoolean("ADDLOG_FROM_LOGALLBTN", false)
    // Once show has stored true, this returns false until the flag is cleared.
    return checkConstraints(context) && !fromLogAllBtn
  }

  override fun show(popupContext: PopupContext) {
    val prefs = LocalPrefs(popupContext.context)
    prefs.putBoolean("ADDLOG_FROM_LOGALLBTN", true)
    Train.getInstance().post(LogAllbtnTipEvent())
    recordShown(popupContext)
  }

  override val constraints: List<PopupConstraint>
    get() = popupConstraints
}
