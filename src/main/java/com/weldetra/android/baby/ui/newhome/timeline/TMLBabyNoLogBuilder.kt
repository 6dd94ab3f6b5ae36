/*
 * Builds the empty-timeline card for one baby. build() returns a single TMLItem only when the baby
 * is born, has no log items and the ALL filter is active; in every other case it returns null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter

class TMLBabyNoLogBuilder(
  context: Context,
  baby: Baby,
  private val logItems: List<TMLItem>,
  private val filter: TMLFilter
) : TMLBabyItemBuilder<TMLBabyNoLog>(context, baby) {

  override fun build(): TMLItem? {
    val hasLogs = logItems.isNotEmpty()
    // The card is suppressed if the baby is not yet born, if any log item exists, or if a narrower
    // filter is selected.
    return if (baby.isBorn && !hasLogs && filter == TMLFilter.ALL_FILTER) {
      // The timestamp is 0 because the card stands for the absence of logs rather than for a
      // logged event.
      TMLItem(ts = 0, data = TMLBabyNoLog(
        babyId = baby.babyId,
        babyName = baby.firstName
      ), 0)
    } else {
      null
    }
  }
}
