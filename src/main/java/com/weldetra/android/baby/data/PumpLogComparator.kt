/*
 * Orders pump logs newest first by comparing the second argument's time with the first's.
 */
package com.weldetra.android.baby.data

import com.weldetra.android.baby.storage.db.BabyFeedData
import kotlin.comparisons.compareValues

class PumpLogComparator<T> : Comparator<T>{
  override fun compare(first: T, second: T): Int {
    // Any element that is not a BabyFeedData throws ClassCastException.
    return compareValues((second as BabyFeedData).time, (first as BabyFeedData).time)
  }
}
