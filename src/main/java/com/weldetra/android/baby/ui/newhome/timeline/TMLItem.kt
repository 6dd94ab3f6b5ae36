package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.trion.data.SimpleDate

/**
 * As a data class, equality also covers currentMs, not just ts and data.
 */
data class TMLItem(val ts: Long, val data: TMLData, val currentMs: Long) {
  val toSimpleDate: SimpleDate?
    get() {
      // ts is in epoch seconds. Zero or a negative value means there is no date, so this gives
      // null.
      return if (ts > 0) SimpleDate.fromEpochSeconds(ts) else null
    }

  companion object {
    // orders items by timestamp, oldest first
    val tsAscComparator = Comparator<TMLItem> { item1, item2 -> item1.ts.compareTo(item2.ts) }

    // orders items by timestamp, newest first
    val tsDescComparator = Comparator<TMLItem> { item1, item2 -> item2.ts.compareTo(item1.ts) }

    // newest first; items of the same time go by their data's priority, lowest first
    val comparator: Comparator<TMLItem> = tsDescComparator.thenBy { it.data.priority }
  }
}
