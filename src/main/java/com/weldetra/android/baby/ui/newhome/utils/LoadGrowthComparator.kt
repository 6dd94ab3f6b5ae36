/*
 * Orders pairs by their Int first component alone and ignores the second.
 */
package com.weldetra.android.baby.ui.newhome.utils

internal class LoadGrowthComparator<T : Comparable<T>>: Comparator<Pair<Int, T>> {
  override fun compare(o1: Pair<Int, T>, o2: Pair<Int, T>): Int {
    return compareValues(o1.first, o2.first)
  }
}
