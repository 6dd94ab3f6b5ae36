/*
 * Shows a log-count announcement dialogue once the active baby's combined logs, feeds and
 * milestones reach 20, 50, 100 or 200. shouldShow counts rows in the timeline database, picks the
 * highest threshold reached and stores it as reachedCount in extras. show reads that value plus a
 * dlgTop extra that shouldShow does not set, shows the dialogue, then records the count in
 * LocalPrefs.
 */
package com.weldetra.android.baby.popup

import android.database.DatabaseUtils
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.home.AnnouncementDialogue

/**
 * class for dialogue popup which announce log counts
 */
class SpecialTimePopupImpl(
    override val name: String,
    override val priority: Int
) : Popup {

  override fun show(popupContext: PopupContext) {
    val context = popupContext.context
    // A FragmentActivity is required because the dialogue is shown through its
    // supportFragmentManager.
    check(context is FragmentActivity)

    val dlgTop = checkNotNull(popupContext.extras["dlgTop"]) as Int
    val babyName = BabyPref(context).getFirstName("Baby")
    val reachedCount = checkNotNull(popupContext.extras["reachedCount"]) as Int
    AnnouncementDialogue.newInstance(AnnouncementDialogue.AnnounceType.SPECIAL_TIMES, babyName,
        reachedCount, dlgTop)
        .show(context.supportFragmentManager, "special times")
    val localPrefs = LocalPrefs(context)
    localPrefs.putInt(reachedCount, "log_count")
    localPrefs.logIsLoved()
  }

  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    val context = popupContext.context
    val localPrefs = LocalPrefs(context)
    val babyPref = BabyPref(context)

    var reachedCount = 200
    // Once the 200 milestone is marked achieved, this popup never shows again.
    val milestoneReached = localPrefs.milestoneAchieved(reachedCount)

    if (milestoneReached) return false

    val activeBabyId = babyPref.getBabyId(0L)
    val database = popupContext.timeLinePageLoader.database
    val selection = "baby_id=$activeBabyId"
    // logs, feeds and milestones of the active baby
    val totalLogs = (DatabaseUtils.queryNumEntries(database, "BabyLog", selection) +
        DatabaseUtils.queryNumEntries(database, "BabyFeedData", selection) +
        DatabaseUtils.queryNumEntries(database, "Milestone", selection)).toInt()
    // Maps the total to the highest milestone reached, e.g. 75 gives 50, 10 gives 0, and 200 or
    // more keeps 200.
    if (totalLogs in 20..49) {
      reachedCount = 20
    } else if (totalLogs in 50..99) {
      reachedCount = 50
    } else if (totalLogs in 100..199) {
      reachedCount = 100
    } else if (totalLogs < 200) {
      reachedCount = 0
    }
    popupContext.extras["reachedCount"] = reachedCount

    // Shows only for a non-zero threshold not yet marked achieved in LocalPrefs.
    return reachedCount > 0 && !localPrefs.milestoneAchieved(reachedCount)
  }

  override fun getKey(popupContext: PopupContext): String = "reset $name"

  override val constraints: List<PopupConstraint> = listOf()
}
