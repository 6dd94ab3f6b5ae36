/*
 * Builds the per-type empty card. When a specific filter is active and none of the baby's log
 * items match it, build() returns one TMLItem; otherwise it returns null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter

class TMLBabyNoLogForTypeBuilder(
  context: Context,
  baby: Baby,
  private val logItems: List<TMLItem>,
  private val filter: TMLFilter
) : TMLBabyItemBuilder<TMLBabyNoLogForType>(context, baby) {

  override fun build(): TMLItem? {
    // Only items whose data the filter accepts are counted, so logs of other types do not hide the
    // card.
    val hasLogs = logItems.any { filter.matchesData(it.data) }
    // Unlike TMLBabyNoLogBuilder, this check does not look at whether the baby is born.
    return if (filter != TMLFilter.ALL_FILTER && !hasLogs) {
      TMLItem(ts = 0, data = TMLBabyNoLogForType(
        babyId = baby.babyId,
        babyName = baby.firstName
      ), 0)
    } else {
      null
    }
  }
}
