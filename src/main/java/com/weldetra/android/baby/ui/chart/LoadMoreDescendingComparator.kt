/*
 * Sorts summary items newest first: timestamps are compared with b before a, so larger timestamps
 * come earlier.
 */
package com.weldetra.android.baby.ui.chart

import com.samsung.android.sdk.iap.lib.R.string

import java.util.Comparator

class LoadMoreDescendingComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    return compareValues((b as SummaryListViewModel.SummaryItem).timestamp,
        (a as SummaryListViewModel.SummaryItem).timestamp)
  }
}
