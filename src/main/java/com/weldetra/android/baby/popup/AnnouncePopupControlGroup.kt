/*
 * Groups the weekly update, first log and special times popups, with priorities 0 to 2, behind one
 * shared gate. The gate refuses when the announcement date in local prefs is today, when the
 * activity is not a FragmentActivity, or when the home app bar or tabs cannot be found. Otherwise
 * it stores a top offset in the context extras under dlgTop.
 */
package com.weldetra.android.baby.popup

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.pref.LocalPrefs
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import timber.log.Timber

class AnnouncePopupControlGroup(name: String, priority: Int) : SimpleControlGroup(
    listOf(
        WeeklyUpdatePopupImpl("weekly_update", 0),
        FirstLogPopupImpl("first_log_popup", 1),
        SpecialTimePopupImpl("special_times", 2)
    ), name, priority
) {
  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    val localPrefs = LocalPrefs(popupContext.activity)
    val lastShownDate = localPrefs.getString("announcement_date", "")
    // A missing or empty stored date skips the same-day check.
    if (!TextUtils.isEmpty(lastShownDate)) {
      val date = SimpleDate.parse(lastShownDate)
      if (SimpleDate.today() == date) {
        return false
      }
    }

    val activity = popupContext.activity
    if (activity !is FragmentActivity) {
      return false
    }

    val appBar = activity.findViewById<AppBarLayout>(R.id.homeAppBarLayout)
    val homeTabs = activity.findViewById<TabLayout>(R.id.homeTabs)

    return if (appBar == null || homeTabs == null) {
      Timber.d("Cannot find appBar and homeTabs for AnnouncePopup")
      false
    } else {
      // Sum of the two views' bottom coordinates, in pixels.
      popupContext.extras["dlgTop"] = appBar.bottom + homeTabs.bottom
      true
    }
  }
}
