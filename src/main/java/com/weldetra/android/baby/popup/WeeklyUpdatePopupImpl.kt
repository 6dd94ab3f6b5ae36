/*
 * Shows the weekly update announcement covering today and the six days before it. shouldShow
 * allows it only when the popup context is not blocked, a baby first name is set and LocalPrefs
 * says the update is due. show formats the date range, opens the dialog at the vertical position
 * given in the extras, and then records in LocalPrefs that the update was shown and when.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.home.AnnouncementDialogue
import com.weldetra.android.trion.data.SimpleDate

class WeeklyUpdatePopupImpl constructor(override val name: String, override val priority: Int) : Popup {
  override fun show(popupContext: PopupContext) {
    val activity: Context = popupContext.context
    // The dialog is shown through supportFragmentManager, so any other Context fails this check
    // with IllegalStateException.
    check(activity is FragmentActivity)
    val today = SimpleDate.today()

    // Counting today, this spans seven days.
    val start = today.minusDays(6)
    val range = activity.getString(
      R.string.to,
      start.format("MMM dd"), today.format("MMM dd")
    )
    // The caller must put dlgTop in the extras beforehand; a missing value throws here, before
    // anything is shown.
    val dlgTop = checkNotNull(popupContext.extras["dlgTop"]) as Int
    popupContext.extras["rangeText"] = range

    AnnouncementDialogue.newInstance(
      AnnouncementDialogue.AnnounceType.WEEKLY_UPDATE,
      range,
      0,
      dlgTop
    ).show(activity.supportFragmentManager, "weekly update")

    val localPrefs = LocalPrefs(activity)
    localPrefs.markWeeklyUpdateShown()
    localPrefs.updateWeeklyUpdateTime()
  }

  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    val babyPref = BabyPref(popupContext.context)
    val localPrefs = LocalPrefs(popupContext.context)
    return !popupContext.blocked && !TextUtils.isEmpty(babyPref.getFirstName("")) && localPrefs.shouldShowWeeklyUpdate()
  }

  /**
   * The key depends only on name, not on the context.
   */
  override fun getKey(popupContext: PopupContext): String = "reset $name"

  override val constraints: List<PopupConstraint> = listOf()
}
